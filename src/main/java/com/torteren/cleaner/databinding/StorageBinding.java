/*
 * Binds the storage screen: the shared toolbar include on top, a storage arc progress view with
 * its percentage and usage texts, feature cards, an ad card and a scan button. One mapBindings
 * call fills 12 slots, the toolbar's binding from slot 1 is registered as a child, and the root is
 * tagged with this binding. invalidateAll, hasPendingBindings and executeBindings each handle this
 * binding's lock-guarded flags first and then make the matching call on the toolbar binding.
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

public class StorageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ArcProgressStackView storageProgress;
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
    private final RelativeLayout rootLayout;
    @Nullable
    public final ToolbarBinding viewTitle;
    @NonNull
    public final TextView tvAdContent;
    @NonNull
    public final TextView tvPercent;
    @NonNull
    public final TextView tvStoragePercent;
    @NonNull
    public final TextView tvStorageUsed;
    private long mDirtyFlags;

    static {
        // Twelve slots: the root at 0, the view_title include at 1, and the ten ids at 2 through
        // 11.
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        viewsWithIds = new SparseIntArray();
        // Unlike HomeBinding, the ids start at 2 here because slot 1 belongs to the toolbar
        // include. R.id.av_progress_storage still lands at slot 4 in both.
        viewsWithIds.put(R.id.cv_app_ad, 2);
        viewsWithIds.put(R.id.tv_ad_content, 3);
        viewsWithIds.put(R.id.av_progress_storage, 4);
        viewsWithIds.put(R.id.tv_storage_percent, 5);
        viewsWithIds.put(R.id.tv_storage_used, 6);
        viewsWithIds.put(R.id.tv_percent, 7);
        viewsWithIds.put(R.id.cv_empty_folder, 8);
        viewsWithIds.put(R.id.cv_large_file, 9);
        viewsWithIds.put(R.id.cv_clean_apk, 10);
        viewsWithIds.put(R.id.fab_scan, 11);
    }

    public StorageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds);
        // The arc view found through R.id.av_progress_storage is stored as storageProgress.
        storageProgress = (ArcProgressStackView) bindings[4];
        cardAppAd = (CardView) bindings[2];
        cardCleanApk = (CardView) bindings[10];
        cardEmptyFolder = (CardView) bindings[8];
        cardLargeFile = (CardView) bindings[9];
        fabScan = (FloatingActionButton) bindings[11];
        // Slot 1 was filled from the include, so this is the toolbar's binding object rather than
        // a view.
        viewTitle = (ToolbarBinding) bindings[1];
        setContainedBinding(viewTitle);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        tvAdContent = (TextView) bindings[3];
        tvPercent = (TextView) bindings[7];
        tvStoragePercent = (TextView) bindings[5];
        tvStorageUsed = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        viewTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The int literal 0 is widened to long, so this test is the same as comparing against
            // 0L.
            if (mDirtyFlags != 0) {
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
        // The initial 0 is replaced inside the lock before it is used.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this pass.
        executeBindingsOn(viewTitle);
    }
}
