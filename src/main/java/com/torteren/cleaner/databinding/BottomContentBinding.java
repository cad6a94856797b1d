/*
 * Holds the views of a bottom content layout: a RelativeLayout root with a FrameLayout container
 * in slot 1 and a LinearLayout in slot 2. Construction maps the tree once, tags the root with this
 * binding and schedules a first pass. That later pass only clears the dirty flags, because nothing
 * is bound.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class BottomContentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout lvBottomContent;
    @NonNull
    public final FrameLayout lvContainer;
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lv_container, 1);
        viewsWithIds.put(R.id.lv_bottom_content, 2);
    }

    public BottomContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // The slot count of 3 is the root plus the two ids registered in the static block. A view
        // whose id is not in viewsWithIds gets no slot.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        lvBottomContent = (LinearLayout) bindings[2];
        lvContainer = (FrameLayout) bindings[1];
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are reset to zero inside the lock. An invalidateAll that arrives after this
        // point sets them again and triggers another pass, so it is not lost.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }
}
