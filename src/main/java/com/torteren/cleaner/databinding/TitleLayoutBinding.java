/*
 * Binds a LinearLayout that holds only an included toolbar layout, using a two-slot array: slot 0
 * is the root and slot 1 the toolbar binding. Rebinding tracks a dirty bit and forwards to that
 * child.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class TitleLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedBindings = new IncludedLayouts(2);
    /**
     * Null, because no view besides the include needs an id lookup; the root and the include are
     * found by their tags.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @Nullable
    public final ToolbarBinding viewTitle;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public TitleLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        Object[] bindings = mapBindings(bindingComponent, view, 2, includedBindings, viewIdMap);
        this.viewTitle = (ToolbarBinding) bindings[1];
        setContainedBinding(this.viewTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets the dirty bit to 2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the toolbar child has bindings to run.
        executeBindingsOn(this.viewTitle);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.viewTitle.invalidateAll();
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

    static {
        // Static initializers run in textual order, so includedBindings already exists when this
        // block fills it, even though the block comes last.
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
    }
}
