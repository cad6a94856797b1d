/*
 * Wraps PackageManager to list installed packages, turn a package into an ApkModel with its label
 * and APK size, and install or uninstall APKs. getInstance builds a new helper on each call. Each
 * helper reads the PackageManager from the application instance when it is constructed.
 */
package com.torteren.cleaner.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torteren.cleaner.PhoneCleanerApplication;
import com.torteren.cleaner.data.ApkModel;
import com.phonecleaner.memorycleaner.fastcharging.R;

import java.io.File;
import java.util.List;

public class ApkHelper {

    /**
     * Read at construction, so PhoneCleanerApplication.getInstance must already return the
     * application.
     */
    PackageManager packageManager = PhoneCleanerApplication.getInstance().getPackageManager();

    private ApkHelper() {
    }

    public static ApkHelper getInstance() {
        return new ApkHelper();
    }

    public boolean isLaunchable(PackageInfo packageInfo) {
        // True when the package has a launcher entry, because getLaunchIntentForPackage returns
        // null otherwise.
        return getPackageManager().getLaunchIntentForPackage(packageInfo.packageName) != null;
    }

    @Nullable
    public ApkModel createApkModel(PackageInfo packageInfo) {
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        File apkFile = new File(appInfo.publicSourceDir);
        // Returns null when the file at publicSourceDir is missing, so callers have to skip such
        // packages. The size is the APK file's length in bytes.
        if (apkFile.exists()) {
            return new ApkModel(packageInfo,
                    packageManager.getApplicationLabel(appInfo).toString(),
                    apkFile.length(), apkFile.getPath());
        }
        return null;
    }

    public List<PackageInfo> listInstalledPackages() {
        // Flag 0 requests basic PackageInfo only, without activities or permissions.
        return getPackageManager().getInstalledPackages(0);
    }

    @NonNull
    public PackageManager getPackageManager() {
        return packageManager;
    }

    @Nullable
    public static File getApkFile(PackageInfo packageInfo) {
        File apkFile = new File(packageInfo.applicationInfo.publicSourceDir);
        return apkFile.exists() ? apkFile : null;
    }

    public void uninstallApk(ApkModel apk) {
        FileUtils.uninstallPackage(apk.getPackageName());
    }

    public void installApkFile(Context context, File installerFile) {
        try {
            final Intent install = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets a non-activity context start the installer. The read grant lets the
            // installer open a content URI returned by FileUtils.getFileUri. Any failure, such as
            // no app handling the APK type, ends in a toast.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setAction(Intent.ACTION_VIEW);
            Uri uri = FileUtils.getFileUri(installerFile);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(R.string.no_app_found);
        }
    }

    public void installFromModel(Context context, ApkModel apk) {
        File installerFile = getApkFile(apk.getPackageInfo());
        // Does nothing when the APK file is gone.
        if (installerFile != null) {
            installApkFile(context, installerFile);
        }
    }
}
