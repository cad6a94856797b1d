/*
 * Holds typed references to the views of the settings layout and keeps its pending-binding state
 * in step with the included toolbar binding. The static block builds the slot tables, and the
 * constructor resolves every slot once through mapBindings and casts each result into a field. No
 * variables are bound, so running the bindings only clears the dirty flag and forwards the work to
 * the toolbar binding.
 */
package com.fast.charger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import feature.charger.app.R;

/**
 * Binds the charger settings screen: slot 0 is the root, slot 1 the included view_charger_title
 * and slots 2 to 7 the ids.
 */
public class SettingsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final Switch ringtoneSwitch;
    @NonNull
    public final Switch vibrateSwitch;
    @NonNull
    public final Switch airplaneSwitch;
    @NonNull
    public final Switch smartSwitch;
    @NonNull
    public final TextView volumeText;
    @NonNull
    public final SeekBar volumeSeekBar;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ViewChargerTitleBinding toolbarLayout;
    private long mDirtyFlags;

    static {
        // The size of 8 matches the slot count given to mapBindings, and setIncludes places the
        // included layout at slot 1 inside root slot 0.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(0, new String[]{"view_charger_title"}, new int[]{1}, new int[]{R.layout.view_charger_title});
        viewsWithIds = new SparseIntArray();
        // Each id is mapped to a slot, so bindings[2] is the R.id.sw_ringtone view and so on up to
        // bindings[7] for the seek bar.
        viewsWithIds.put(R.id.sw_ringtone, 2);
        viewsWithIds.put(R.id.sw_vibrate, 3);
        viewsWithIds.put(R.id.sw_airplane, 4);
        viewsWithIds.put(R.id.sw_smart_feature, 5);
        viewsWithIds.put(R.id.volume_text, 6);
        viewsWithIds.put(R.id.volume_seek_bar, 7);
    }

    public SettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // -1L marks every bit dirty until invalidateAll at the end of the constructor replaces it
        // with 2L.
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
        toolbarLayout = (ViewChargerTitleBinding) bindings[1];
        // Registers the toolbar binding as a child, so its rebinds are scheduled through this
        // binding.
        setContainedBinding(toolbarLayout);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        ringtoneSwitch = (Switch) bindings[2];
        vibrateSwitch = (Switch) bindings[3];
        airplaneSwitch = (Switch) bindings[4];
        smartSwitch = (Switch) bindings[5];
        volumeText = (TextView) bindings[6];
        volumeSeekBar = (SeekBar) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2L is this binding's only flag bit; the toolbar binding keeps its own flag, so it is
            // invalidated separately.
            mDirtyFlags = 2L;
        }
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
        // Pending work in the toolbar binding counts as pending here too.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and cleared under the same lock that invalidateAll takes.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The included binding's pending work runs after this binding's own flags are cleared.
        executeBindingsOn(toolbarLayout);
    }
}
