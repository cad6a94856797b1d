/*
 * Binds a ConstraintLayout screen that has an empty-state LinearLayout, an ApListRecyclerView and
 * an included toolbar layout, and exposes each one as a field. The constructor has the data
 * binding library walk the inflated views once into a four-slot array, then copies the slots into
 * the fields. The class binds no expressions of its own. It keeps a dirty bit here and passes
 * every rebind to the child toolbar binding.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.torteren.cleaner.view.ApListRecyclerView;
import com.phonecleaner.memorycleaner.fastcharging.R;

public class ApListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedBindings = new IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final LinearLayout lvEmpty;
    @Nullable
    public final ToolbarBinding viewTitle;
    @NonNull
    public final ApListRecyclerView recyclerviewHistory;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 2, and
     * executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewIdMap.put(R.id.lv_empty, 2);
        viewIdMap.put(R.id.recyclerview_history, 3);
    }

    public ApListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        Object[] bindings = mapBindings(bindingComponent, view, 4, includedBindings, viewIdMap);
        this.lvEmpty = (LinearLayout) bindings[2];
        this.viewTitle = (ToolbarBinding) bindings[1];
        // Makes this binding the parent of the toolbar binding, so the toolbar's rebinds run
        // through executeBindingsOn here.
        setContainedBinding(this.viewTitle);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerviewHistory = (ApListRecyclerView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(viewTitle);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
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
