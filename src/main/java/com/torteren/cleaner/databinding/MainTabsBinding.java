/*
 * Binds a tabbed main screen made of the shared toolbar include, a TabLayout and a ViewPager under
 * a LinearLayout root. mapBindings creates the toolbar's binding in slot 1, and the constructor
 * attaches it as a contained binding. The three refresh methods pass through to it after handling
 * this binding's own flags.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class MainTabsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final TabLayout tabMain;
    @NonNull
    public final ViewPager vpMain;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ToolbarBinding viewTitle;
    private long mDirtyFlags;

    static {
        // Four slots: the root at 0, the view_title include at 1, and the tab and pager ids at 2
        // and 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tab_main, 2);
        viewsWithIds.put(R.id.vp_main, 3);
    }

    public MainTabsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        // Every field here reads from the array that mapBindings has already filled, so the order
        // of these assignments does not matter.
        viewTitle = (ToolbarBinding) bindings[1];
        setContainedBinding(viewTitle);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        tabMain = (TabLayout) bindings[2];
        vpMain = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // Invalidates the toolbar too, so it also reports pending work and is rebound in the next
        // pass.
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
        // Runs the toolbar binding's pending work as part of this pass.
        executeBindingsOn(viewTitle);
    }
}
