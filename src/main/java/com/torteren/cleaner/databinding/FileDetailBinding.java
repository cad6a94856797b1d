/*
 * Binds a file detail screen. A LinearLayout root holds a header image, text fields for name,
 * size, time and location, open, extract and delete cards, an ad card with a FrameLayout, and an
 * included toolbar. The constructor finds the views once through a 13-slot array whose order is
 * fixed by the static block. No expressions are bound; rebinding only tracks a dirty bit and
 * forwards to the toolbar child.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class FileDetailBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedBindings = new IncludedLayouts(13);
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final CardView cvAdContainer;
    @NonNull
    public final CardView cvDeleteApk;
    @NonNull
    public final CardView cvExtractApk;
    @NonNull
    public final CardView cvOpenApp;
    @NonNull
    public final FrameLayout flAdContainer;
    @NonNull
    public final ImageView imHeader;
    @NonNull
    public final LinearLayout lvContent;
    @Nullable
    public final ToolbarBinding viewTitle;
    @NonNull
    public final TextView tvFileName;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvTime;
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    static {
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewIdMap.put(R.id.lv_content, 2);
        viewIdMap.put(R.id.im_header, 3);
        viewIdMap.put(R.id.tv_file_name, 4);
        viewIdMap.put(R.id.tv_size, 5);
        viewIdMap.put(R.id.tv_time, 6);
        viewIdMap.put(R.id.tv_location, 7);
        // The numbering is local to this layout: cv_open_app is 8 here and cv_delete_apk is 10,
        // whatever other layouts assign to the same ids.
        viewIdMap.put(R.id.cv_open_app, 8);
        viewIdMap.put(R.id.cv_extract_apk, 9);
        viewIdMap.put(R.id.cv_delete_apk, 10);
        viewIdMap.put(R.id.cv_ad_container, 11);
        viewIdMap.put(R.id.fl_ad_container, 12);
    }

    public FileDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        Object[] bindings = mapBindings(bindingComponent, view, 13, includedBindings, viewIdMap);
        this.cvAdContainer = (CardView) bindings[11];
        this.cvDeleteApk = (CardView) bindings[10];
        this.cvExtractApk = (CardView) bindings[9];
        this.cvOpenApp = (CardView) bindings[8];
        this.flAdContainer = (FrameLayout) bindings[12];
        this.imHeader = (ImageView) bindings[3];
        this.lvContent = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewTitle = (ToolbarBinding) bindings[1];
        setContainedBinding(this.viewTitle);
        this.tvFileName = (TextView) bindings[4];
        this.tvLocation = (TextView) bindings[7];
        this.tvSize = (TextView) bindings[5];
        this.tvTime = (TextView) bindings[6];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the toolbar child's pending bindings; this layout has nothing else to bind.
        executeBindingsOn(viewTitle);
    }

    public void invalidateAll() {
        synchronized (this) {
            // The bit value 2 marks the whole layout dirty. Any nonzero value makes
            // hasPendingBindings return true.
            this.dirtyFlags = 2;
        }
        // The toolbar is invalidated first, so the single pass scheduled by requestRebind covers
        // both bindings.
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
        // Reached only when this binding's own bits are 0. For example, if executeBindings has
        // cleared them while the toolbar is still dirty, this still returns true.
        if (this.viewTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
