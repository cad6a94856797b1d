/*
 * Hosts the APK list screen, whose ApkListFragment is declared in the layout with the id
 * fragment_apk_manager. The activity's own logic is onActivityResult. A result for request code 0
 * removes an item from the fragment. A result for the SD card request persists the granted tree
 * URI, stores it in AppPreferences when it points at the SD card, and then clears the fragment's
 * list.
 */
package com.torteren.cleaner.activity.apk;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.torteren.cleaner.databinding.TitleLayoutBinding;
import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.fragment.ApkListFragment;
import com.torteren.cleaner.util.AppPreferences;
import com.torteren.cleaner.util.FileUtils;
import com.torteren.cleaner.util.ToastUtil;
import com.phonecleaner.memorycleaner.fastcharging.R;

/**
 * APK 管理器页面
 */
public class ApkManagerActivity extends BaseActivity<TitleLayoutBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apk_manager;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.viewTitle.toolbar;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.apk_manager);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // APK Manager uses ApkListFragment from the layout - no extra setup needed
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean permissionGranted = false;
        // Request code 0 returning RESULT_OK asks the fragment to remove an item; AppInfoActivity
        // sets RESULT_OK after deleting an APK.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            ((ApkListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_apk_manager)).removeItem();
        }
        if (requestCode == FileUtils.REQUEST_SD_CARD && resultCode == RESULT_OK) {
            if (data != null) {
                // The tree URI returned for the SD card request is what later file operations use
                // through the stored "sdCardUri" preference.
                Uri treeUri = data.getData();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Only the read and write grant bits from the returned intent are kept;
                    // takePersistableUriPermission keeps access to the tree after the app
                    // restarts.
                    int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                }
                // A URI that is not the SD card's is rejected: a toast asks for the right card,
                // and both preferences are cleared so the next delete asks again.
                if (FileUtils.isSdCardUri(treeUri)) {
                    AppPreferences.getInstance().putDefaultString("sdCardUri", treeUri.toString());
                    AppPreferences.getInstance().putDefaultBoolean("storagePermission", true);
                    permissionGranted = true;
                } else {
                    ToastUtil.showToast(this, "Please Select Right SD Card.");
                    AppPreferences.getInstance().putDefaultString("sdCardUri", "");
                    AppPreferences.getInstance().putDefaultBoolean("storagePermission", false);
                }
            } else {
                ToastUtil.showToast(this, "Please Select Right SD Card.");
                // With no data, the stored URI is cleared but the storagePermission flag keeps its
                // earlier value.
                AppPreferences.getInstance().putDefaultString("sdCardUri", "");
            }
            // Only after a valid SD card grant is the list cleared, so the fragment can fill it
            // again with the new access.
            if (permissionGranted) {
                ApkListFragment fragment = (ApkListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_apk_manager);
                fragment.clearList();
            }
        }
    }
}
