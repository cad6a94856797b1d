/*
 * Wraps the charger scan result screen, giving code the four row layouts and five text views as
 * fields and a child ViewChargerTitleBinding for the included title bar. The constructor maps
 * eleven slots once, links the child and calls invalidateAll, which flags both bindings and
 * schedules a rebind. The binding pass clears the flags and flushes the child; filling the texts
 * and rows is done on the views directly.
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
 * Binds the scan result screen: slot 0 is the root, slot 1 the included view_charger_title and
 * slots 2 to 10 the ids.
 */
public class ScanResultBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final LinearLayout thirdRow;
    @NonNull
    public final LinearLayout fourthRow;
    @NonNull
    public final TextView healthText;
    @NonNull
    public final TextView plugText;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final TextView temperatureText;
    @NonNull
    public final TextView modelText;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ViewChargerTitleBinding toolbarLayout;
    private long mDirtyFlags;

    static {
        // Eleven slots: 0 the root, 1 the include, 2 to 5 the rows, 6 to 10 the texts.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        // The one include sits inside the root and is bound into slot 1.
        includedLayouts.setIncludes(0, new String[]{"view_charger_title"}, new int[]{1}, new int[]{R.layout.view_charger_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.first_row, 2);
        viewsWithIds.put(R.id.second_row, 3);
        viewsWithIds.put(R.id.third_row, 4);
        viewsWithIds.put(R.id.fourth_row, 5);
        viewsWithIds.put(R.id.health_text, 6);
        viewsWithIds.put(R.id.plug_text, 7);
        viewsWithIds.put(R.id.level_text, 8);
        viewsWithIds.put(R.id.temperature_text, 9);
        viewsWithIds.put(R.id.model_text, 10);
    }

    public ScanResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the title binding.
        super(bindingComponent, root, 1);
        // Overwritten by invalidateAll at the end of the constructor.
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
        toolbarLayout = (ViewChargerTitleBinding) bindings[1];
        // The child now forwards its rebind requests to this binding.
        setContainedBinding(toolbarLayout);
        // The root view itself, held only to clear its tag.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Casts follow the slot numbers in viewsWithIds; a changed view type in the layout throws
        // ClassCastException here.
        firstRow = (LinearLayout) bindings[2];
        secondRow = (LinearLayout) bindings[3];
        thirdRow = (LinearLayout) bindings[4];
        fourthRow = (LinearLayout) bindings[5];
        healthText = (TextView) bindings[6];
        plugText = (TextView) bindings[7];
        levelText = (TextView) bindings[8];
        temperatureText = (TextView) bindings[9];
        modelText = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Nonzero, so hasPendingBindings reports work until executeBindings.
            mDirtyFlags = 2L;
        }
        // toolbarLayout is used without a check, so the include must be present in the layout.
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
        // The title bar's own pending work also counts.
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
        // Flushes the included title bar after clearing this binding's flags.
        executeBindingsOn(toolbarLayout);
    }
}
