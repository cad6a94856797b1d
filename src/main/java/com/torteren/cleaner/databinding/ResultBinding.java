/*
 * Binds the result screen: the toolbar include, a result image and text, a details card with its
 * button, two feature cards and an ad container. The constructor fills 11 slots in one mapBindings
 * call, stores each in a field, wires the toolbar binding in as a child and schedules a first
 * pass. Later passes clear this binding's dirty flags and then run the toolbar's pending bindings,
 * so the two stay in step.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class ResultBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final Button btnViewDetails;
    @NonNull
    public final CardView cardAdContainer;
    @NonNull
    public final CardView cardDuplicateRemover;
    @NonNull
    public final CardView cardEmptyFolder;
    @NonNull
    public final CardView cardViewDetails;
    @NonNull
    public final FrameLayout flAdContainer;
    @NonNull
    public final ImageView imResult;
    @NonNull
    public final LinearLayout lvResult;
    @Nullable
    public final ToolbarBinding viewTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvResult;
    private long mDirtyFlags;

    static {
        // Slot 0 is the root, slot 1 is the view_title include, and slots 2 through 10 are the
        // nine views with ids, for 11 in all.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lv_result, 2);
        viewsWithIds.put(R.id.im_result, 3);
        viewsWithIds.put(R.id.tv_result, 4);
        viewsWithIds.put(R.id.cv_view_details, 5);
        viewsWithIds.put(R.id.btn_view_details, 6);
        viewsWithIds.put(R.id.cv_empty_folder, 7);
        viewsWithIds.put(R.id.cv_duplicate_remover, 8);
        viewsWithIds.put(R.id.cv_ad_container, 9);
        viewsWithIds.put(R.id.fl_ad_container, 10);
    }

    public ResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 1 as the local field count, matching the other bindings that include the toolbar.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
        // Example: R.id.btn_view_details was mapped to 6 in the static block, so bindings[6] is
        // the details Button.
        this.btnViewDetails = (Button) bindings[6];
        this.cardAdContainer = (CardView) bindings[9];
        this.cardDuplicateRemover = (CardView) bindings[8];
        this.cardEmptyFolder = (CardView) bindings[7];
        this.cardViewDetails = (CardView) bindings[5];
        this.flAdContainer = (FrameLayout) bindings[10];
        this.imResult = (ImageView) bindings[3];
        this.lvResult = (LinearLayout) bindings[2];
        viewTitle = (ToolbarBinding) bindings[1];
        setContainedBinding(viewTitle);
        rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag. setRootTag below then stores this binding on the root view
        // that was passed in, so it can be looked up from that view.
        rootLayout.setTag(null);
        this.tvResult = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets this binding's flag to 2 before forwarding to the toolbar. Any non-zero value
            // makes hasPendingBindings return true.
            mDirtyFlags = 2L;
        }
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
        // Even when its own flags are clear, this binding reports pending work while the toolbar
        // still has some.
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
        // Runs the toolbar's bindings after this binding's flags have been cleared.
        executeBindingsOn(viewTitle);
    }
}
