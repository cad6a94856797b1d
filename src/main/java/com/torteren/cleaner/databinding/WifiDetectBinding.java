/*
 * Binds a Wi-Fi screen. A RelativeLayout root holds a ConstraintLayout container, a status text,
 * three FrameLayouts, a state image, a tip text, three cards, three buttons and an included
 * toolbar. The constructor maps them once through mapBindings into a 15-slot array and casts each
 * slot into a public field. No values are bound here; each rebind pass only clears a dirty bit and
 * runs the toolbar child.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;

public class WifiDetectBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedBindings = new IncludedLayouts(15);
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final Button btnCacheCleaner;
    @NonNull
    public final Button btnHistory;
    @NonNull
    public final Button btnStartClean;
    @NonNull
    public final CardView cvCacheCleaner;
    @NonNull
    public final CardView cvHistory;
    @NonNull
    public final CardView cvStartWifi;
    @NonNull
    public final FrameLayout flRipple;
    @NonNull
    public final FrameLayout flRippleBgBig;
    @NonNull
    public final FrameLayout flWifiInfo;
    @NonNull
    public final ImageView ivWifiState;
    @NonNull
    public final ConstraintLayout lvContainer;
    @Nullable
    public final ToolbarBinding viewTitle;
    @NonNull
    public final TextView tvCleanTip;
    @NonNull
    public final TextView tvWifiDetect;
    @NonNull
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;

    static {
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewIdMap.put(R.id.lv_container, 2);
        viewIdMap.put(R.id.tv_wifi_detect, 3);
        viewIdMap.put(R.id.fl_wifi_info, 4);
        viewIdMap.put(R.id.fl_ripple, 5);
        viewIdMap.put(R.id.fl_ripple_bg_big, 6);
        viewIdMap.put(R.id.iv_wifi_state, 7);
        viewIdMap.put(R.id.tv_clean_tip, 8);
        viewIdMap.put(R.id.cv_start_wifi, 9);
        // Cards and buttons alternate: cv_start_wifi is 9 and btn_start_clean is 10, and the same
        // holds for history (11, 12) and the cache cleaner (13, 14).
        viewIdMap.put(R.id.btn_start_clean, 10);
        viewIdMap.put(R.id.cv_history, 11);
        viewIdMap.put(R.id.btn_history, 12);
        viewIdMap.put(R.id.cv_cache_cleaner, 13);
        viewIdMap.put(R.id.btn_cache_cleaner, 14);
    }

    public WifiDetectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The third argument reserves one observable local-field slot in the base class.
        super(bindingComponent, view, 1);
        Object[] bindings = mapBindings(bindingComponent, view, 15, includedBindings, viewIdMap);
        this.btnCacheCleaner = (Button) bindings[14];
        this.btnHistory = (Button) bindings[12];
        this.btnStartClean = (Button) bindings[10];
        this.cvCacheCleaner = (CardView) bindings[13];
        this.cvHistory = (CardView) bindings[11];
        this.cvStartWifi = (CardView) bindings[9];
        this.flRipple = (FrameLayout) bindings[5];
        this.flRippleBgBig = (FrameLayout) bindings[6];
        this.flWifiInfo = (FrameLayout) bindings[4];
        this.ivWifiState = (ImageView) bindings[7];
        this.lvContainer = (ConstraintLayout) bindings[2];
        this.viewTitle = (ToolbarBinding) bindings[1];
        // Makes this binding the toolbar's parent, so the toolbar rebinds through executeBindings
        // here.
        setContainedBinding(this.viewTitle);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker tag that placed the root in slot 0.
        this.rootLayout.setTag(null);
        this.tvCleanTip = (TextView) bindings[8];
        this.tvWifiDetect = (TextView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings; nothing else in this layout is bound.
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
        // Reached only when this binding's own bits are 0. A toolbar that is still dirty still
        // makes this return true.
        if (this.viewTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
