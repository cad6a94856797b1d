/*
 * Wraps the inflated file-info view tree so code reaches the icon and three text views as fields,
 * and treats the included title bar as a child ViewDuplicateTitleBinding. The constructor maps the
 * tree into six slots once, links the child and calls invalidateAll, which flags this binding and
 * the child and schedules a rebind. The later binding pass clears the flags and runs the child's
 * pass; no values are bound here, so a pass only resets state.
 */
package com.caltabex.file.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import feature.duplicate.app.R;

/**
 * Binds activity_duplicate_file_info: one file's icon, name, size and path.
 */
public class FileInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView fileIcon;
    @NonNull
    public final TextView fileNameText;
    @NonNull
    public final TextView fileSizeText;
    @NonNull
    public final TextView filePathText;
    @Nullable
    public final ViewDuplicateTitleBinding toolbarLayout;
    private long mDirtyFlags;

    static {
        // Six slots: root at 0, the include at 1 and the four ids at 2 to 5, the same count passed
        // to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        // The view_duplicate_title include sits inside slot 0, and its own binding is stored in
        // slot 1.
        includedLayouts.setIncludes(0, new String[]{"view_duplicate_title"}, new int[]{1}, new int[]{R.layout.view_duplicate_title});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.file_icon, 2);
        viewsWithIds.put(R.id.file_name_text, 3);
        viewsWithIds.put(R.id.file_size_text, 4);
        viewsWithIds.put(R.id.file_path_text, 5);
    }

    public FileInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, which is the included title binding.
        super(bindingComponent, root, 1);
        // Overwritten by invalidateAll before the constructor returns.
        mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        toolbarLayout = (ViewDuplicateTitleBinding) bindings[1];
        // Makes toolbarLayout a child, so its rebind requests go through this binding.
        setContainedBinding(toolbarLayout);
        ((View) bindings[0]).setTag(null);
        fileIcon = (ImageView) bindings[2];
        fileNameText = (TextView) bindings[3];
        fileSizeText = (TextView) bindings[4];
        filePathText = (TextView) bindings[5];
        // Tags root with this binding so the library can return it for that view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings resets it to
            // 0.
            mDirtyFlags = 2L;
        }
        // toolbarLayout is used without a check, so the include must be in the inflated layout.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if either this binding's flags or the title bar's are set.
        return toolbarLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Flushes the child title binding after this binding's own empty pass.
        executeBindingsOn(toolbarLayout);
    }
}
