/*
 * Wraps the battery detail view tree so code reaches its eight text views as fields and treats the
 * included title bar as a child ViewChargerTitleBinding. The constructor maps the tree once into
 * ten slots, then invalidateAll marks this binding and the child dirty and schedules a rebind. The
 * later pass clears the flags and runs the child's pass; no values are bound, so any text must be
 * set on these views directly.
 */
package com.fast.charger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import feature.charger.app.R;

/**
 * Binds the battery detail screen: slot 0 is the root, slot 1 the included view_charger_title and
 * slots 2 to 9 the ids.
 */
public class BatteryDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final TextView txtHealth;
    @NonNull
    public final TextView txtLevel;
    @NonNull
    public final TextView txtPlugged;
    @NonNull
    public final TextView txtTemperature;
    @NonNull
    public final TextView txtTechnology;
    @NonNull
    public final TextView txtVoltage;
    @NonNull
    public final TextView txtModel;
    @NonNull
    public final TextView txtVersion;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ViewChargerTitleBinding toolbarLayout;
    private long mDirtyFlags;

    static {
        // Ten slots: 0 the root, 1 the include, 2 to 9 the eight ids, the same count given to
        // mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(0, new String[]{"view_charger_title"}, new int[]{1}, new int[]{R.layout.view_charger_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.txt_health, 2);
        viewsWithIds.put(R.id.txt_level, 3);
        viewsWithIds.put(R.id.txt_plugged, 4);
        viewsWithIds.put(R.id.txt_temperature, 5);
        viewsWithIds.put(R.id.txt_technology, 6);
        viewsWithIds.put(R.id.txt_voltage, 7);
        viewsWithIds.put(R.id.txt_model, 8);
        viewsWithIds.put(R.id.txt_version, 9);
    }

    public BatteryDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the included title binding.
        super(bindingComponent, root, 1);
        // Replaced by invalidateAll before the constructor returns.
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
        toolbarLayout = (ViewChargerTitleBinding) bindings[1];
        // Child binding: its rebind requests go through this binding.
        setContainedBinding(toolbarLayout);
        // Slot 0 is the root itself; held only so its layout tag can be cleared.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        txtHealth = (TextView) bindings[2];
        txtLevel = (TextView) bindings[3];
        txtPlugged = (TextView) bindings[4];
        txtTemperature = (TextView) bindings[5];
        txtTechnology = (TextView) bindings[6];
        txtVoltage = (TextView) bindings[7];
        txtModel = (TextView) bindings[8];
        txtVersion = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Nonzero, so hasPendingBindings stays true until executeBindings zeroes it.
            mDirtyFlags = 2L;
        }
        // toolbarLayout is dereferenced here, so the include must exist in the layout.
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
        // Also pending while the child title binding has unflushed changes.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Flushes the child after this binding's own empty pass.
        executeBindingsOn(toolbarLayout);
    }
}
