/*
 * Wraps fragment_duplicate_cleaner's view tree so DuplicateCleanerFragment can attach click
 * listeners to the five category views. With no include and no observed data, the constructor maps
 * six slots, then invalidateAll sets a dirty flag and requests a rebind; executeBindings only
 * clears that flag.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import feature.duplicate.app.R;

/**
 * Binds fragment_duplicate_cleaner: one button per category.
 */
public class FragmentDuplicateCleanerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final View scanImages;
    @NonNull
    public final View scanAudios;
    @NonNull
    public final View scanVideos;
    @NonNull
    public final View scanDocuments;
    @NonNull
    public final View scanOthers;
    private long mDirtyFlags;

    static {
        // This layout has no include.
        includedLayouts = null;
        // Maps each category view's id to slots 1 to 5; slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.scan_images, 1);
        viewsWithIds.put(R.id.scan_audios, 2);
        viewsWithIds.put(R.id.scan_videos, 3);
        viewsWithIds.put(R.id.scan_documents, 4);
        viewsWithIds.put(R.id.scan_others, 5);
    }

    public FragmentDuplicateCleanerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields: nothing here listens for data changes.
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Six slots: the root and the five category views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        ((View) bindings[0]).setTag(null);
        scanImages = (View) bindings[1];
        scanAudios = (View) bindings[2];
        scanVideos = (View) bindings[3];
        scanDocuments = (View) bindings[4];
        scanOthers = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Nonzero, so hasPendingBindings reports true until executeBindings runs.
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
        // There is no child binding to ask, so the flags decide alone.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
