/*
 * Binds a layout whose root is itself the Toolbar, so the whole tree is one slot with no ids or
 * includes to map. Screens that include it hold it as a child binding; invalidateAll sets a dirty
 * flag and the binding pass only clears it.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds the toolbar layout included by the module's screens; its only slot is the root Toolbar.
 */
public class ViewDuplicateTitleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final Toolbar toolbar;
    private long mDirtyFlags;

    static {
        // Both null: there is nothing below the root to find.
        includedLayouts = null;
        viewsWithIds = null;
    }

    public ViewDuplicateTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // One slot, holding the root.
        Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds);
        // Slot 0 is the root, so the layout's root must be a Toolbar or this cast throws.
        toolbar = (Toolbar) bindings[0];
        toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Nonzero; a parent's hasPendingBindings sees it through this binding's own check.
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
        // No children, so the flags decide alone.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
