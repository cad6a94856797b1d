/*
 * Wraps activity_main_duplicate's view tree, exposing the tab strip and pager as fields and the
 * included title bar as a child ViewDuplicateTitleBinding. The constructor maps four slots once,
 * links the child and calls invalidateAll, which flags both and schedules a rebind;
 * executeBindings clears the flags and flushes the child.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import feature.duplicate.app.R;

/**
 * Binds activity_main_duplicate: the tab strip and pager.
 */
public class MainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @Nullable
    public final ViewDuplicateTitleBinding toolbarLayout;
    private long mDirtyFlags;

    static {
        // Four slots: root 0, the include 1, tab_layout 2 and view_pager 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"view_duplicate_title"}, new int[]{1}, new int[]{R.layout.view_duplicate_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tab_layout, 2);
        viewsWithIds.put(R.id.view_pager, 3);
    }

    public MainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the included title binding.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        toolbarLayout = (ViewDuplicateTitleBinding) bindings[1];
        // Rebind requests from the child now go through this binding.
        setContainedBinding(toolbarLayout);
        ((View) bindings[0]).setTag(null);
        tabLayout = (TabLayout) bindings[2];
        viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Nonzero, so hasPendingBindings stays true until the next pass.
            mDirtyFlags = 2L;
        }
        // toolbarLayout is used without a null check, so the include must be in the layout.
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
        // Also pending while the title bar has unflushed work.
        return toolbarLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // The child's pass runs inside this one.
        executeBindingsOn(toolbarLayout);
    }
}
