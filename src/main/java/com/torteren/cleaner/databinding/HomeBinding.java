/*
 * Binds the home screen. It caches a storage arc progress view with its percentage texts, several
 * feature cards, a Wi-Fi row, an ad card and a scan button, all from one walk of the inflated
 * tree. There is no included layout, so the slots run straight from the root at 0 to the twelve
 * ids at 1 through 12. The dirty-flag cycle matches the other bindings here: invalidateAll sets
 * the flag and schedules a pass, hasPendingBindings reports it, and executeBindings clears it
 * without writing to any view.
 */
package com.torteren.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.phonecleaner.memorycleaner.fastcharging.R;

import devlight.io.library.ArcProgressStackView;

public class HomeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ArcProgressStackView arcProgressStorage;
    @NonNull
    public final CardView cardAppAd;
    @NonNull
    public final CardView cardCleanApk;
    @NonNull
    public final CardView cardEmptyFolder;
    @NonNull
    public final CardView cardLargeFile;
    @NonNull
    public final FloatingActionButton fabScan;
    @NonNull
    public final RelativeLayout lvWifiDetect;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rlStorageStatus;
    @NonNull
    public final TextView tvAdContent;
    @NonNull
    public final TextView tvPercent;
    @NonNull
    public final TextView tvStorageUsed;
    @NonNull
    public final TextView tvStoragePercent;
    private long mDirtyFlags;

    static {
        includedLayouts = null;
        // Field names do not always echo the id. The entry for R.id.av_progress_storage (slot 4)
        // feeds arcProgressStorage, and R.id.cv_app_ad (slot 1) feeds cardAppAd.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cv_app_ad, 1);
        viewsWithIds.put(R.id.tv_ad_content, 2);
        viewsWithIds.put(R.id.rl_storage_status, 3);
        viewsWithIds.put(R.id.av_progress_storage, 4);
        viewsWithIds.put(R.id.lv_wifi_detect, 5);
        viewsWithIds.put(R.id.tv_storage_percent, 6);
        viewsWithIds.put(R.id.tv_storage_used, 7);
        viewsWithIds.put(R.id.tv_percent, 8);
        viewsWithIds.put(R.id.cv_empty_folder, 9);
        viewsWithIds.put(R.id.cv_large_file, 10);
        viewsWithIds.put(R.id.cv_clean_apk, 11);
        viewsWithIds.put(R.id.fab_scan, 12);
    }

    public HomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // 13 slots: the root plus the twelve ids registered in the static block. If a view is
        // added to the map, this count and the casts below must be updated together.
        Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds);
        arcProgressStorage = (ArcProgressStackView) bindings[4];
        cardAppAd = (CardView) bindings[1];
        cardCleanApk = (CardView) bindings[11];
        cardEmptyFolder = (CardView) bindings[9];
        cardLargeFile = (CardView) bindings[10];
        // Each cast must match the widget type found at that slot. A mismatch throws a
        // ClassCastException here, during construction.
        fabScan = (FloatingActionButton) bindings[12];
        lvWifiDetect = (RelativeLayout) bindings[5];
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        rlStorageStatus = (RelativeLayout) bindings[3];
        tvAdContent = (TextView) bindings[2];
        tvPercent = (TextView) bindings[8];
        tvStorageUsed = (TextView) bindings[7];
        tvStoragePercent = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty flag and requests a rebind. The flag stays set until executeBindings
     * runs.
     */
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
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }
}
