/*
 * Binds a tools card whose root is itself a CardView holding feature cards and their buttons, all
 * cached from one mapBindings call over 8 slots. invalidateAll sets the dirty flags,
 * hasPendingBindings reports them and executeBindings clears them, all under a lock on this
 * object. No values are bound into the views.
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

import com.phonecleaner.memorycleaner.fastcharging.R;

public class ToolsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final Button btnCacheCleaner;
    @NonNull
    public final Button btnDuplicateRemover;
    @NonNull
    public final Button btnRestorePhoto;
    @NonNull
    public final Button btnWifiDetector;
    @NonNull
    public final CardView cardCacheCleaner;
    @NonNull
    public final CardView cardDuplicateRemover;
    @NonNull
    public final CardView cardRestorePhoto;
    @NonNull
    private final CardView rootLayout;
    private long mDirtyFlags;

    static {
        includedLayouts = null;
        // Cards and buttons alternate in slots 1 to 6. R.id.btn_wifi_detector at slot 7 has no
        // card entry, so only its button is cached.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cv_duplicate_remover, 1);
        viewsWithIds.put(R.id.btn_duplicate_remover, 2);
        viewsWithIds.put(R.id.cv_cache_cleaner, 3);
        viewsWithIds.put(R.id.btn_cache_cleaner, 4);
        viewsWithIds.put(R.id.cv_restore_photo, 5);
        viewsWithIds.put(R.id.btn_restore_photo, 6);
        viewsWithIds.put(R.id.btn_wifi_detector, 7);
    }

    public ToolsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Example: R.id.cv_cache_cleaner is put at 3, so bindings[3] becomes cardCacheCleaner, and
        // btn_cache_cleaner at 4 becomes btnCacheCleaner.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
        btnCacheCleaner = (Button) bindings[4];
        btnDuplicateRemover = (Button) bindings[2];
        btnRestorePhoto = (Button) bindings[6];
        btnWifiDetector = (Button) bindings[7];
        cardCacheCleaner = (CardView) bindings[3];
        cardDuplicateRemover = (CardView) bindings[1];
        cardRestorePhoto = (CardView) bindings[5];
        // The root slot holds a CardView here, so this cast must change if the layout's root
        // widget changes.
        rootLayout = (CardView) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty and requests a rebind. The lock pairs with the read and clear in
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true until executeBindings has run once after the last invalidateAll.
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
