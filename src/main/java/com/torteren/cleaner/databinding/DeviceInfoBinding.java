/*
 * Binds the device-info screen, which includes the shared toolbar layout, and caches its cards,
 * containers and text views. The include is declared in the static block, so mapBindings builds a
 * ToolbarBinding for it and returns it in slot 1. The constructor then registers that binding with
 * setContainedBinding. From then on, invalidateAll, hasPendingBindings and executeBindings first
 * handle this binding's own lock-guarded flags and then forward to the toolbar binding, so the
 * child is refreshed together with its parent.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class DeviceInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final CardView cardAdContainer;
    @NonNull
    public final CardView cardDeviceDetail;
    @NonNull
    public final CardView cardRamPercent;
    @NonNull
    public final FrameLayout flAdContainer;
    @NonNull
    public final LinearLayout lvDeviceDetail;
    @NonNull
    public final LinearLayout lvKnowDevice;
    @NonNull
    public final LinearLayout lvTotalDevice;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ToolbarBinding viewTitle;
    @NonNull
    public final TextView tvBattery;
    @NonNull
    public final TextView tvModel;
    @NonNull
    public final TextView tvRamPercent;
    @NonNull
    public final TextView tvStoragePercent;
    @NonNull
    public final TextView tvTemperature;
    private long mDirtyFlags;

    static {
        // Slot layout: 0 is the root, 1 is the included toolbar, and 2 to 13 are the twelve views
        // with ids below, for 14 slots in all.
        includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        // Reads as: inside the view in slot 0, the include tagged view_title is inflated from
        // R.layout.view_title, and its binding is stored in slot 1.
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_model, 2);
        viewsWithIds.put(R.id.lv_total_device, 3);
        viewsWithIds.put(R.id.tv_storage_percent, 4);
        viewsWithIds.put(R.id.cv_ram_percent, 5);
        viewsWithIds.put(R.id.tv_ram_percent, 6);
        viewsWithIds.put(R.id.lv_know_device, 7);
        viewsWithIds.put(R.id.tv_temperature, 8);
        viewsWithIds.put(R.id.tv_battery, 9);
        viewsWithIds.put(R.id.cv_ad_container, 10);
        viewsWithIds.put(R.id.fl_ad_container, 11);
        viewsWithIds.put(R.id.lv_device_detail, 12);
        viewsWithIds.put(R.id.cv_device_detail, 13);
    }

    public DeviceInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the local field count given to ViewDataBinding. Bindings with the
        // included toolbar pass 1, and those without it pass 0.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds);
        cardAdContainer = (CardView) bindings[10];
        cardDeviceDetail = (CardView) bindings[13];
        cardRamPercent = (CardView) bindings[5];
        flAdContainer = (FrameLayout) bindings[11];
        lvDeviceDetail = (LinearLayout) bindings[12];
        lvKnowDevice = (LinearLayout) bindings[7];
        lvTotalDevice = (LinearLayout) bindings[3];
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // bindings[1] was filled from the include declared in the static block, so this cast
        // yields the toolbar's own binding rather than a plain view.
        viewTitle = (ToolbarBinding) bindings[1];
        // Makes this binding the container of the toolbar binding, so a rebind request from the
        // toolbar is routed through this binding.
        setContainedBinding(viewTitle);
        tvBattery = (TextView) bindings[9];
        tvModel = (TextView) bindings[2];
        tvRamPercent = (TextView) bindings[6];
        tvStoragePercent = (TextView) bindings[4];
        tvTemperature = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // Passes the invalidation on, so the toolbar also has pending work.
        viewTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Counts the child's pending work as this binding's own, so callers that check this
        // binding also wait for the toolbar.
        if (viewTitle.hasPendingBindings()) {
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
        // Runs the toolbar's pending bindings inside this pass.
        executeBindingsOn(viewTitle);
    }
}
