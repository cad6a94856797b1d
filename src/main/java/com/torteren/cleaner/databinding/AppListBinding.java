/*
 * Binds the app list screen, caching its empty-state image, its recycler view and the
 * swipe-refresh root after one walk of the view tree. Its dirty flags go through the same
 * lock-guarded cycle of set, check and clear as the other bindings in this package.
 * executeBindings writes nothing into the views.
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

import com.phonecleaner.memorycleaner.fastcharging.R;

public class AppListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView imEmpty;
    @NonNull
    public final RecyclerView rlvApps;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    private long mDirtyFlags;

    static {
        includedLayouts = null;
        // The two views with ids use slots 1 and 2, and the root takes slot 0, so mapBindings is
        // asked for 3 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.im_empty, 1);
        viewsWithIds.put(R.id.rlv_apps, 2);
    }

    public AppListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        imEmpty = (ImageView) bindings[1];
        rlvApps = (RecyclerView) bindings[2];
        // bindings[0] is the root view, and here that is the SwipeRefreshLayout itself.
        swipeRefresh = (SwipeRefreshLayout) bindings[0];
        swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty and asks the library to schedule executeBindings. The lock keeps
     * this write from interleaving with the read and clear done there.
     */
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
            mDirtyFlags = 0L;
        }
    }
}
