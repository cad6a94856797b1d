/*
 * Binds a file list screen: a LinearLayout root with a SwipeRefreshLayout, an empty-state image, a
 * RecyclerView and an included toolbar. The constructor fills a five-slot array through
 * mapBindings and copies each slot into a field. Rebinding keeps a dirty bit and forwards to the
 * toolbar child.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class FileListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedBindings = new IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final ImageView imEmpty;
    @Nullable
    public final ToolbarBinding viewTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rlvFiles;
    @NonNull
    public final SwipeRefreshLayout srlRefresh;
    private long dirtyFlags = -1;

    static {
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewIdMap.put(R.id.srl_refresh, 2);
        viewIdMap.put(R.id.im_empty, 3);
        viewIdMap.put(R.id.rlv_files, 4);
    }

    public FileListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The third argument reserves one observable local-field slot in the base class.
        super(bindingComponent, view, 1);
        Object[] bindings = mapBindings(bindingComponent, view, 5, includedBindings, viewIdMap);
        this.imEmpty = (ImageView) bindings[3];
        this.viewTitle = (ToolbarBinding) bindings[1];
        setContainedBinding(this.viewTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlvFiles = (RecyclerView) bindings[4];
        // The refresh layout is slot 2 and the list is slot 4, matching the static viewIdMap
        // entries. Swapping either index would cast the wrong view and throw a ClassCastException
        // here.
        this.srlRefresh = (SwipeRefreshLayout) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen together under the lock, so no invalidation is lost
        // between the read and the clear.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(viewTitle);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        viewTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.viewTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
