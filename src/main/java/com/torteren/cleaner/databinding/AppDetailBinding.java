/*
 * Binds an app detail screen. A LinearLayout root holds a header image, four text fields, action
 * cards, an ad card with a FrameLayout, and an included toolbar. The constructor walks the
 * inflated views once with mapBindings into a 15-slot array and casts each slot into its public
 * field. No values are bound here: invalidateAll, executeBindings and hasPendingBindings keep one
 * dirty bit and pass the work to the toolbar child binding.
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

public class AppDetailBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedBindings = new IncludedLayouts(15);
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final CardView cvAdContainer;
    @NonNull
    public final CardView cvAppInfo;
    @NonNull
    public final CardView cvDeleteApk;
    @NonNull
    public final CardView cvInstallApp;
    @NonNull
    public final CardView cvOpenApp;
    @NonNull
    public final CardView cvUninstallApp;
    @NonNull
    public final FrameLayout flAdContainer;
    @NonNull
    public final ImageView imHeader;
    @NonNull
    public final LinearLayout lvContent;
    @Nullable
    public final ToolbarBinding viewTitle;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvPkgName;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvVersionName;
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    static {
        // The include tagged view_title sits under the root in slot 0. Its binding, inflated from
        // the view_title layout, goes in slot 1.
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewIdMap.put(R.id.lv_content, 2);
        viewIdMap.put(R.id.im_header, 3);
        viewIdMap.put(R.id.tv_version_name, 4);
        viewIdMap.put(R.id.tv_size, 5);
        viewIdMap.put(R.id.tv_pkg_name, 6);
        viewIdMap.put(R.id.tv_app_name, 7);
        viewIdMap.put(R.id.cv_app_info, 8);
        viewIdMap.put(R.id.cv_open_app, 9);
        viewIdMap.put(R.id.cv_uninstall_app, 10);
        viewIdMap.put(R.id.cv_install_app, 11);
        viewIdMap.put(R.id.cv_delete_apk, 12);
        viewIdMap.put(R.id.cv_ad_container, 13);
        viewIdMap.put(R.id.fl_ad_container, 14);
    }

    public AppDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The third argument reserves one observable local-field slot in the base class.
        super(bindingComponent, view, 1);
        Object[] bindings = mapBindings(bindingComponent, view, 15, includedBindings, viewIdMap);
        this.cvAdContainer = (CardView) bindings[13];
        this.cvAppInfo = (CardView) bindings[8];
        this.cvDeleteApk = (CardView) bindings[12];
        this.cvInstallApp = (CardView) bindings[11];
        this.cvOpenApp = (CardView) bindings[9];
        this.cvUninstallApp = (CardView) bindings[10];
        this.flAdContainer = (FrameLayout) bindings[14];
        this.imHeader = (ImageView) bindings[3];
        this.lvContent = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag that mapBindings read to place the root in slot 0.
        this.rootLayout.setTag(null);
        this.viewTitle = (ToolbarBinding) bindings[1];
        setContainedBinding(this.viewTitle);
        this.tvAppName = (TextView) bindings[7];
        this.tvPkgName = (TextView) bindings[6];
        this.tvSize = (TextView) bindings[5];
        this.tvVersionName = (TextView) bindings[4];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reads and zeroes the flags under the lock in one step. An invalidateAll from another
            // thread therefore lands either before this pass or as a new pending pass.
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
