/*
 * Wraps the charger page's view tree so code reaches its three buttons, two progress views, pulse
 * view and status text as fields. The constructor maps the tree into eight slots once and, with no
 * include and no observed field, invalidateAll only marks it dirty and schedules a rebind. The
 * binding pass just clears the flags; nothing is bound from data, so the owning screen sets these
 * views up itself.
 */
package com.fast.charger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast.charger.view.ChargeProgressView;
import devlight.io.library.ArcProgressStackView;

import feature.charger.app.R;

/**
 * Binds the charger page: slot 0 is the root and slots 1 to 7 the ids.
 */
public class ChargerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final Button optimizeButton;
    @NonNull
    public final Button settingsButton;
    @NonNull
    public final Button batteryInfoButton;
    @NonNull
    public final ChargeProgressView batteryProgressView;
    @NonNull
    public final ArcProgressStackView arcProgressView;
    @NonNull
    public final View pulseView;
    @NonNull
    public final TextView statusText;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    static {
        // No include, so only the root and the id-mapped views get slots.
        includedLayouts = null;
        // Maps each id to its slot; an id missing from the layout leaves its slot null.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.optimize_button, 1);
        viewsWithIds.put(R.id.settings_button, 2);
        viewsWithIds.put(R.id.battery_info_button, 3);
        viewsWithIds.put(R.id.battery_progress_view, 4);
        viewsWithIds.put(R.id.arc_progress_view, 5);
        viewsWithIds.put(R.id.pulse_view, 6);
        viewsWithIds.put(R.id.status_text, 7);
    }

    public ChargerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields: nothing here listens for data changes.
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Eight slots: the root at 0 plus the seven ids.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
        // Same view as root; kept only so its tag can be cleared.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        optimizeButton = (Button) bindings[1];
        settingsButton = (Button) bindings[2];
        batteryInfoButton = (Button) bindings[3];
        batteryProgressView = (ChargeProgressView) bindings[4];
        arcProgressView = (ArcProgressStackView) bindings[5];
        pulseView = (View) bindings[6];
        statusText = (TextView) bindings[7];
        // Tags root with this binding, so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is enough as a nonzero marker, since there is no child binding to track.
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
        // No child binding, so pending state rests on the flags alone.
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
