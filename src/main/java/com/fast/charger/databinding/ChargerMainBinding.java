/*
 * Wraps the charger main screen's view tree, exposing the optimize button, both progress views,
 * pulse view and status text as fields and the included title bar as a child
 * ViewChargerTitleBinding. Construction maps seven slots once and then calls invalidateAll, which
 * flags this binding and the child and schedules a rebind. Each later pass clears the flags and
 * flushes the child; no data is bound here.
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
 * Binds the charger main screen: slot 0 is the root, slot 1 the included view_charger_title and
 * slots 2 to 6 the ids.
 */
public class ChargerMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final Button btnOptimize;
    @NonNull
    public final ChargeProgressView progressView;
    @NonNull
    public final ArcProgressStackView arcProgress;
    @NonNull
    public final View pulseView;
    @NonNull
    public final TextView txtStatus;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ViewChargerTitleBinding toolbarLayout;
    private long mDirtyFlags;

    static {
        // Seven slots: the root, the include at 1 and five ids at 2 to 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        // The include sits inside slot 0 and its binding is stored in slot 1.
        includedLayouts.setIncludes(0, new String[]{"view_charger_title"}, new int[]{1}, new int[]{R.layout.view_charger_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.btn_optimize, 2);
        viewsWithIds.put(R.id.progress_view, 3);
        viewsWithIds.put(R.id.arc_progress, 4);
        viewsWithIds.put(R.id.pulse_view, 5);
        viewsWithIds.put(R.id.txt_status, 6);
    }

    public ChargerMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field: the included title binding.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
        toolbarLayout = (ViewChargerTitleBinding) bindings[1];
        // Links the child so its rebinds run through this binding's pass.
        setContainedBinding(toolbarLayout);
        // Slot 0 is root itself; its layout tag is cleared and then root is tagged with this
        // binding.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        btnOptimize = (Button) bindings[2];
        progressView = (ChargeProgressView) bindings[3];
        arcProgress = (ArcProgressStackView) bindings[4];
        pulseView = (View) bindings[5];
        txtStatus = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the next pass.
            mDirtyFlags = 2L;
        }
        // Cascades the full invalidation into the title bar; the include must be present since no
        // null check is made.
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
        // Pending too when only the title bar has work.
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
        // The child's pass runs here, as part of this one, because of setContainedBinding.
        executeBindingsOn(toolbarLayout);
    }
}
