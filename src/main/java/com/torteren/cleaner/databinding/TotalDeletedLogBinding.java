/*
 * Binds a log view: a LinearLayout root with a total-deleted text, a time text, a ScrollView, a
 * log text and an included toolbar. The views are found once by mapBindings into a six-slot array.
 * Rebinding keeps a dirty bit and defers to the toolbar child.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class TotalDeletedLogBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedBindings = new IncludedLayouts(6);
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @Nullable
    public final ToolbarBinding viewTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ScrollView svLog;
    @NonNull
    public final TextView tvLog;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTotalDeleted;
    /**
     * Every bit is set at the start; invalidateAll sets it to 2 and executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;

    static {
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewIdMap.put(R.id.tv_total_deleted, 2);
        viewIdMap.put(R.id.tv_time, 3);
        viewIdMap.put(R.id.sv_log, 4);
        viewIdMap.put(R.id.tv_log, 5);
    }

    public TotalDeletedLogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        Object[] bindings = mapBindings(bindingComponent, view, 6, includedBindings, viewIdMap);
        this.viewTitle = (ToolbarBinding) bindings[1];
        setContainedBinding(this.viewTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag once mapBindings has read it.
        this.rootLayout.setTag(null);
        this.svLog = (ScrollView) bindings[4];
        this.tvLog = (TextView) bindings[5];
        this.tvTime = (TextView) bindings[3];
        this.tvTotalDeleted = (TextView) bindings[2];
        // Stores this binding on the root view for later lookup from that view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The snapshot and the clear happen in one locked step, so a concurrent invalidateAll
            // is not lost.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(viewTitle);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // The toolbar is invalidated before requestRebind, so the single scheduled pass sees both
        // bindings dirty.
        viewTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
