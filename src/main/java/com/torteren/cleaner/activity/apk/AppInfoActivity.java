/*
 * Shows one APK's details from the ApkModel passed in the "info" extra, with buttons to open,
 * uninstall, install, share or delete it. Deleting confirms in a dialog and may first ask for SD
 * card access. It then removes the file on a background thread, shows an interstitial and, when
 * that completes, returns RESULT_OK and opens a result page. Installing on Android O and later
 * first makes sure the app may install packages, sending the user to settings otherwise.
 * onActivityResult resumes either flow once the user comes back from settings or the SD card
 * picker.
 */
package com.torteren.cleaner.activity.apk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.app.ads.ChainedInterstitialManager;
import com.torteren.cleaner.databinding.AppDetailBinding;
import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.data.ApkModel;
import com.torteren.cleaner.util.ActivityLauncher;
import com.torteren.cleaner.util.ApkHelper;
import com.torteren.cleaner.util.AppPreferences;
import com.torteren.cleaner.util.FileUtils;
import com.torteren.cleaner.util.ToastUtil;
import com.phonecleaner.memorycleaner.fastcharging.R;

/**
 * 应用信息详情页面
 * 展示应用的名称、版本号、包名、文件大小以及操作按钮
 */
public class AppInfoActivity extends BaseActivity<AppDetailBinding> {

    /**
     * Read once in initData and used by every handler; it must not be null, so the launching
     * intent has to carry the "info" extra.
     */
    private ApkModel apkModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_info;
    }

    @Override
    protected void initData() {
        apkModel = getIntent().getParcelableExtra("info");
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
        showAppInfo();
    }

    @Override
    protected void initListener() {
    }

    private void showAppInfo() {
        binding.tvVersionName.setText(apkModel.getVersionName());
        binding.tvAppName.setText(apkModel.getLabel());
        binding.tvSize.setText(apkModel.getSizeText());
        binding.tvPkgName.setText(apkModel.getPackageName());
        // The icon comes from the model's ApplicationInfo, so the model must provide one even for
        // an APK that is not installed.
        binding.imHeader.setImageDrawable(apkModel.getApplicationInfo().loadIcon(getPackageManager()));

        // An installed app hides only the install action. One not installed hides app info, open
        // and uninstall and keeps install.
        if (!apkModel.isInstalled()) {
            binding.cvAppInfo.setVisibility(View.GONE);
            binding.cvOpenApp.setVisibility(View.GONE);
            binding.cvUninstallApp.setVisibility(View.GONE);
        } else {
            binding.cvInstallApp.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onAppInfoClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI tells the system settings screen which app's details to open.
        intent.setData(Uri.fromParts("package", apkModel.getPackageName(), null));
        startActivity(intent);
    }

    public void onGooglePlayClick(View view) {
        FileUtils.openMarketPage(this, apkModel.getPackageName());
    }

    public void onOpenAppClick(View view) {
        // The launch intent is null for a package with no launcher entry, and then the tap does
        // nothing.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(apkModel.getPackageName());
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
    }

    public void onUninstallAppClick(View view) {
        ApkHelper.getInstance().uninstallApk(apkModel);
    }

    public void onInstallAppClick(View view) {
        startInstall();
    }

    public void onDeleteApkClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        StringBuilder sb = new StringBuilder();
        sb.append(apkModel.getLabel() + "\n\n" + getString(R.string.delete_content));
        builder.setMessage(sb.toString());
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Before Lollipop the file is deleted directly; from Lollipop on, a stored SD card
                // URI or the absence of secondary storage also deletes directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    deleteApkFile();
                } else {
                    String sdCardUri = AppPreferences.getInstance().getDefaultString("sdCardUri", "");
                    if (sdCardUri.equals("")) {
                        if (FileUtils.hasSecondaryStorage()) {
                            // With secondary storage present and no stored URI, the permission
                            // dialog runs first, and deletion resumes in onActivityResult after
                            // the user grants access.
                            FileUtils.showPermissionDialog(AppInfoActivity.this);
                        } else {
                            deleteApkFile();
                        }
                    } else {
                        deleteApkFile();
                    }
                }
            }
        });
        // A null listener means cancel just closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void deleteApkFile() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoading();
            }

            @Override
            protected Void doInBackground(Void... v) {
                // Deletion runs off the UI thread with the activity passed in, so FileUtils can
                // use it while the loading view stays up.
                FileUtils.deleteFile(ApkHelper.getApkFile(apkModel.getPackageInfo()), AppInfoActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The ad step runs on the UI thread after deletion, and the screen closes only
                // when its callback fires.
                showAdThenFinish();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void finishAfterDelete() {
        hideLoading();
        // RESULT_OK must be set before leaving, so the list screen's onActivityResult receives it
        // and removes the entry.
        setResult(RESULT_OK);
        onBackPressed();
        // The result page opens after this screen leaves and shows the APK manager title and the
        // deleted file's size.
        ActivityLauncher.openNormalResult(this, getString(R.string.apk_manager), apkModel.getSizeText());
    }

    private void showAdThenFinish() {
        // The completion callback is the only route to finishAfterDelete, so the screen stays open
        // until the ad chain reports it is done.
        ChainedInterstitialManager.getInstance().showWithFallback(new ChainedInterstitialManager.ChainCompleteCallback() {
            @Override
            public void onComplete() {
                finishAfterDelete();
            }
        });
    }

    public void onShareClick(View view) {
        FileUtils.shareFile(this, ApkHelper.getApkFile(apkModel.getPackageInfo()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean permissionGranted = false;
        // Request code 10086 is the unknown sources settings screen opened by
        // openUnknownSourcesSettings; coming back with RESULT_OK retries the install.
        if (resultCode == RESULT_OK && requestCode == 10086) {
            startInstall();
        }
        if (requestCode == FileUtils.REQUEST_SD_CARD && resultCode == RESULT_OK) {
            if (data != null) {
                Uri treeUri = data.getData();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                }
                // Same SD card check as the list screen: a matching URI is stored with the flag
                // set to true, and anything else is rejected with a toast and the preferences
                // cleared.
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
                AppPreferences.getInstance().putDefaultString("sdCardUri", "");
            }
            if (permissionGranted) {
                // Once SD card access is granted, the delete that waited on it runs right away.
                deleteApkFile();
            }
        }
    }

    private void startInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the app needs the user's permission to install packages; without it a
            // dialog explains this and the install stops until the user returns from settings.
            if (!getPackageManager().canRequestPackageInstalls()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                builder.setPositiveButton(R.string.ok_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            openUnknownSourcesSettings();
                        }
                    }
                });
                builder.show();
                return;
            }
        }
        // Reached directly below O, or once the app is allowed to install packages.
        ApkHelper.getInstance().installFromModel(this, apkModel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings() {
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        // Started for a result so that onActivityResult can retry the install under request code
        // 10086.
        startActivityForResult(intent, 10086);
    }
}
