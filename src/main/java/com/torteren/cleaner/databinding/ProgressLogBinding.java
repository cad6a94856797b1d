/*
 * Binds a progress and log screen. A LinearLayout root holds a progress bar, a total-deleted text,
 * a view-details card and button, an ad card with a FrameLayout, a status text, a log ScrollView
 * and text, and an included toolbar. The constructor finds these once with mapBindings into an
 * 11-slot array. Rebinding carries no expressions; each pass clears a dirty bit and runs the
 * toolbar child's bindings.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class ProgressLogBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedBindings = new IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final Button btnViewDetails;
    @NonNull
    public final CardView cvAdContainer;
    @NonNull
    public final CardView cvViewDetails;
    @NonNull
    public final FrameLayout flAdContainer;
    @Nullable
    public final ToolbarBinding viewTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ProgressBar pbarLoading;
    @NonNull
    public final ScrollView svLog;
    @NonNull
    public final TextView tvLog;
    @NonNull
    public final TextView tvNowView;
    @NonNull
    public final TextView tvTotalDeleted;

    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll sets it to 2.
     */
    private long dirtyFlags = -1;

    static {
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewIdMap.put(R.id.pbar_loading, 2);
        viewIdMap.put(R.id.tv_total_deleted, 3);
        viewIdMap.put(R.id.cv_view_details, 4);
        viewIdMap.put(R.id.btn_view_details, 5);
        viewIdMap.put(R.id.cv_ad_container, 6);
        viewIdMap.put(R.id.fl_ad_container, 7);
        viewIdMap.put(R.id.tv_now_view, 8);
        // svLog and tvLog take separate slots, 9 and 10. Each index must agree with its cast in
        // the constructor.
        viewIdMap.put(R.id.sv_log, 9);
        viewIdMap.put(R.id.tv_log, 10);
    }

    public ProgressLogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        Object[] bindings = mapBindings(bindingComponent, view, 11, includedBindings, viewIdMap);
        this.btnViewDetails = (Button) bindings[5];
        this.cvAdContainer = (CardView) bindings[6];
        this.cvViewDetails = (CardView) bindings[4];
        this.flAdContainer = (FrameLayout) bindings[7];
        this.viewTitle = (ToolbarBinding) bindings[1];
        // Links the toolbar as a child, so its rebinds are driven from this binding.
        setContainedBinding(this.viewTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pbarLoading = (ProgressBar) bindings[2];
        this.svLog = (ScrollView) bindings[9];
        this.tvLog = (TextView) bindings[10];
        this.tvNowView = (TextView) bindings[8];
        this.tvTotalDeleted = (TextView) bindings[3];
        setRootTag(view);
        // Sets the dirty bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(viewTitle);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        viewTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a pass is pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.viewTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
