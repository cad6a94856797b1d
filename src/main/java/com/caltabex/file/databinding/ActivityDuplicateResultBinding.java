package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import feature.duplicate.app.R;

/**
 * Binds activity_duplicate_result: the list of duplicate groups and its empty text.
 */
public class ActivityDuplicateResultBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final TextView emptyText;
    @Nullable
    public final ViewDuplicateTitleBinding toolbarLayout;
    private long mDirtyFlags;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"view_duplicate_title"}, new int[]{1}, new int[]{R.layout.view_duplicate_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.result_list, 2);
        viewsWithIds.put(R.id.empty_text, 3);
    }

    public ActivityDuplicateResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        toolbarLayout = (ViewDuplicateTitleBinding) bindings[1];
        setContainedBinding(toolbarLayout);
        ((View) bindings[0]).setTag(null);
        resultList = (RecyclerView) bindings[2];
        emptyText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return toolbarLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarLayout);
    }
}
