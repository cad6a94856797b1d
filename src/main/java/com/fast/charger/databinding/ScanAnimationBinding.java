/*
 * Wraps the scan animation screen so code can reach the scan dot, rotating view and pulse view as
 * fields. It has no include and no observed data, so invalidateAll only sets a dirty flag and
 * schedules a rebind, and the binding pass just clears that flag.
 */
package com.fast.charger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import feature.charger.app.R;

/**
 * Binds the scan animation screen: slot 0 is the root and slots 1 to 3 the ids.
 */
public class ScanAnimationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final View scanDot;
    @NonNull
    public final View rotatingView;
    @NonNull
    public final View pulseView;
    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags;

    static {
        // No include; the four slots are the root plus three ids.
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.scan_dot, 1);
        viewsWithIds.put(R.id.rotating_view, 2);
        viewsWithIds.put(R.id.pulse_view, 3);
    }

    public ScanAnimationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields.
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        // The root must be a FrameLayout; a layout whose root is another type makes this cast
        // throw.
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        scanDot = (View) bindings[1];
        rotatingView = (View) bindings[2];
        pulseView = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Nonzero marker; executeBindings resets it to 0.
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
        // No child, so only this binding's flags count.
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
