/*
 * Binds the single-view toolbar layout, whose root is the Toolbar itself, so mapBindings needs one
 * slot and no id map. Screens that include view_title receive this binding in their slot 1,
 * register it as a child, and drive it through invalidateAll, hasPendingBindings and
 * executeBindingsOn.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

public class ToolbarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final Toolbar toolbar;
    private long mDirtyFlags;

    static {
        includedLayouts = null;
        // Both tables are null because the layout has no includes and no id-mapped views, only the
        // root.
        viewsWithIds = null;
    }

    public ToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds);
        toolbar = (Toolbar) bindings[0];
        // Clears the root's layout tag. setRootTag then stores this binding on the view that was
        // passed in.
        toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Clearing the flag here is what lets a parent's hasPendingBindings return false after
            // the pass.
            mDirtyFlags = 0L;
        }
    }
}
