/*
 * Binds the app ad card layout. The constructor walks the inflated view tree once, caches each
 * view that has an id in a public final field, and tags the root with this binding. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty-flag field, guarded by a lock on this
 * object. invalidateAll sets the flag and requests a rebind, and executeBindings later reads and
 * clears it. Nothing is written into the views here, so a rebind only resets the flag.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class AppAdBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final CardView cardAdContainer;
    @NonNull
    public final FrameLayout flAdContainer;
    @NonNull
    public final ImageView imClose;
    @NonNull
    public final RelativeLayout lvApp;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvAppName;
    private long mDirtyFlags;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so the ids use slots 1 through 5 and the array has 6 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lv_app, 1);
        viewsWithIds.put(R.id.im_close, 2);
        viewsWithIds.put(R.id.tv_app_name, 3);
        viewsWithIds.put(R.id.cv_ad_container, 4);
        viewsWithIds.put(R.id.fl_ad_container, 5);
    }

    public AppAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Example: R.id.im_close maps to 2, so bindings[2] holds the close ImageView that is cast
        // below.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        cardAdContainer = (CardView) bindings[4];
        flAdContainer = (FrameLayout) bindings[5];
        imClose = (ImageView) bindings[2];
        lvApp = (RelativeLayout) bindings[1];
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, since the view is now
        // cached in a field.
        rootLayout.setTag(null);
        tvAppName = (TextView) bindings[3];
        setRootTag(root);
        // Replaces the -1 set above with a single flag, so that a first binding pass is scheduled.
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
        // Returns true while the flag is non-zero, that is from construction until executeBindings
        // clears it.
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
