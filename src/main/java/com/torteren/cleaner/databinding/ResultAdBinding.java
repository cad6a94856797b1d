/*
 * Binds a result screen. A LinearLayout root holds a result section, an app ad card, result and ad
 * texts, a view-details card and button, duplicate-remover, large-file and clean-apk cards, small
 * and large ad FrameLayouts, and an included toolbar. The constructor maps these once through a
 * 14-slot array built by mapBindings. The class binds no expressions: invalidateAll,
 * executeBindings and hasPendingBindings manage one dirty bit and delegate to the toolbar child.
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
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class ResultAdBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedBindings = new IncludedLayouts(14);
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final Button btnViewDetails;
    @NonNull
    public final CardView cvAdContainer;
    @NonNull
    public final CardView cvAppAd;
    @NonNull
    public final CardView cvCleanApk;
    @NonNull
    public final CardView cvDuplicateRemover;
    @NonNull
    public final CardView cvLargeFile;
    @NonNull
    public final CardView cvViewDetails;
    @NonNull
    public final FrameLayout flAdBigContainer;
    @NonNull
    public final FrameLayout flAdContainer;
    @NonNull
    public final LinearLayout lvResult;
    @Nullable
    public final ToolbarBinding viewTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvAdContent;
    @NonNull
    public final TextView tvResult;

    private long dirtyFlags = -1;

    static {
        // Declares that the root in slot 0 holds the view_title include, whose binding goes to
        // slot 1.
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewIdMap.put(R.id.lv_result, 2);
        viewIdMap.put(R.id.cv_app_ad, 3);
        viewIdMap.put(R.id.tv_ad_content, 4);
        viewIdMap.put(R.id.tv_result, 5);
        viewIdMap.put(R.id.cv_view_details, 6);
        viewIdMap.put(R.id.btn_view_details, 7);
        viewIdMap.put(R.id.cv_duplicate_remover, 8);
        viewIdMap.put(R.id.cv_large_file, 9);
        viewIdMap.put(R.id.cv_clean_apk, 10);
        viewIdMap.put(R.id.cv_ad_container, 11);
        viewIdMap.put(R.id.fl_ad_container, 12);
        viewIdMap.put(R.id.fl_ad_big_container, 13);
    }

    public ResultAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        // mapBindings walks the hierarchy once and places each view by its layout tag, its include
        // tag or its id from viewIdMap.
        Object[] bindings = mapBindings(bindingComponent, view, 14, includedBindings, viewIdMap);
        this.btnViewDetails = (Button) bindings[7];
        this.cvAdContainer = (CardView) bindings[11];
        this.cvAppAd = (CardView) bindings[3];
        this.cvCleanApk = (CardView) bindings[10];
        this.cvDuplicateRemover = (CardView) bindings[8];
        this.cvLargeFile = (CardView) bindings[9];
        this.cvViewDetails = (CardView) bindings[6];
        this.flAdBigContainer = (FrameLayout) bindings[13];
        this.flAdContainer = (FrameLayout) bindings[12];
        this.lvResult = (LinearLayout) bindings[2];
        this.viewTitle = (ToolbarBinding) bindings[1];
        // After this call, the toolbar binding defers its rebinds to this binding.
        setContainedBinding(this.viewTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAdContent = (TextView) bindings[4];
        this.tvResult = (TextView) bindings[5];
        setRootTag(view);
        // Marks everything dirty and asks for a rebind pass; the toolbar is invalidated inside
        // this call too.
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
        // Invalidating the child first means requestRebind schedules one pass that runs both this
        // binding and the toolbar.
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
        // For example, own flags 0 with the toolbar still dirty gives true; both 0 gives false.
        if (this.viewTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
