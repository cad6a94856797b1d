/*
 * Binds a scanning widget layout: a LinearLayout root holding a scanning RelativeLayout, a ripple
 * FrameLayout and two image views, all cached from one mapBindings call over 5 slots.
 * invalidateAll, hasPendingBindings and executeBindings share the lock-guarded dirty flags.
 * executeBindings only clears them and binds no values.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class ScanWidgetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlWidgetScanning;
    @NonNull
    public final ImageView widgetLeidabo;
    @NonNull
    public final ImageView widgetReadingGlass;
    @NonNull
    public final FrameLayout widgetRipple;
    private long mDirtyFlags;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Slots 1 to 4 follow the order of these puts. Slot 0 is the root, so 5 slots are
        // requested.
        viewsWithIds.put(R.id.rl_widget_scanning, 1);
        viewsWithIds.put(R.id.widget_ripple, 2);
        viewsWithIds.put(R.id.widget_leidabo, 3);
        viewsWithIds.put(R.id.widget_reading_glass, 4);
    }

    public ScanWidgetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every flag bit set. The invalidateAll call at the end of the constructor
        // replaces this with 1.
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        rlWidgetScanning = (RelativeLayout) bindings[1];
        // widget_leidabo maps to slot 3, so bindings[3] is that ImageView.
        widgetLeidabo = (ImageView) bindings[3];
        widgetReadingGlass = (ImageView) bindings[4];
        widgetRipple = (FrameLayout) bindings[2];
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
        // True from construction until the first executeBindings clears the flags.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The read and reset happen under the same lock as invalidateAll. An invalidate either
        // lands before this and is consumed by this pass, or lands after and stays pending.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }
}
