/*
 * A loader is built for one of two package sets through its factories. load returns a Flowable
 * that, on each subscription, walks the installed packages and emits a model for each one whose
 * FLAG_SYSTEM matches the set. For the user set it also walks every storage root recursively for
 * APK files before it completes. Emitted models are grouped into pages. Archive models take their
 * label from the archive, fall back to the file name, and get their installed state from a package
 * manager lookup.
 */
package com.torteren.cleaner.loader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.torteren.cleaner.PhoneCleanerApplication;
import com.torteren.cleaner.data.ApkModel;
import com.torteren.cleaner.util.ApkHelper;
import com.torteren.cleaner.util.FileUtils;
import com.torteren.cleaner.util.file.FileTypeUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * Loads the models of the APK manager. The user set is the installed packages without
 * FLAG_SYSTEM plus the APK files found on storage (these are marked not installed unless their
 * package is); the system set is the installed packages with FLAG_SYSTEM.
 */
public class ApkLoader {

    /**
     * true selects non-system packages plus APK files on storage, and false selects system
     * packages only.
     */
    private final boolean userApps;
    private final ApkHelper apkHelper = ApkHelper.getInstance();

    /**
     * Private, so instances come only from the two factories.
     */
    private ApkLoader(boolean userApps) {
        this.userApps = userApps;
    }

    public static ApkLoader forUserApps() {
        return new ApkLoader(true);
    }

    public static ApkLoader forSystemApps() {
        return new ApkLoader(false);
    }

    /**
     * Scans on each subscription, off the main thread, and delivers lists of up to pageSize
     * models on the main thread.
     */
    public Flowable<List<ApkModel>> load(int pageSize) {
        // BUFFER holds every emitted model until it is consumed. With buffer(pageSize), 45 models
        // and a pageSize of 20 arrive as lists of 20, 20 and 5.
        return Flowable.create(new FlowableOnSubscribe<ApkModel>() {
            @Override
            public void subscribe(FlowableEmitter<ApkModel> emitter) {
                for (PackageInfo pi : apkHelper.listInstalledPackages()) {
                    boolean system = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    // For the user set (userApps true), only packages with system false pass; for
                    // the system set, only those with system true.
                    if (system != userApps) {
                        ApkModel model = apkHelper.createApkModel(pi);
                        // Skips packages for which createApkModel returns null.
                        if (model != null) emitter.onNext(model);
                    }
                }
                if (userApps) {
                    for (String root : FileUtils.getStorageDirectories(PhoneCleanerApplication.getContext())) {
                        scanApkFiles(new File(root), emitter);
                    }
                }
                // Completing also releases the last partial page from buffer.
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .buffer(pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void scanApkFiles(File dir, FlowableEmitter<ApkModel> emitter) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable folder or a non-folder, which ends that branch.
        if (files == null) return;
        for (File f : files) {
            // isExistingPath rejects unreadable entries and symbolic links, so the recursion
            // cannot loop back through a link to an ancestor.
            if (!FileUtils.isExistingPath(f.getPath())) continue;
            if (f.isDirectory()) {
                scanApkFiles(f, emitter);
            } else if (FileTypeUtils.isApk(f.getPath())) {
                ApkModel model = createArchiveModel(f);
                if (model != null) emitter.onNext(model);
            }
        }
    }

    private ApkModel createArchiveModel(File file) {
        PackageManager pm = apkHelper.getPackageManager();
        // Returns null when the file cannot be parsed as a package, and the file is then skipped.
        PackageInfo pi = pm.getPackageArchiveInfo(file.getPath(), 0);
        if (pi == null || pi.applicationInfo == null) return null;
        // The label and icon are read from the archive itself.
        pi.applicationInfo.sourceDir = file.getPath();
        pi.applicationInfo.publicSourceDir = file.getPath();
        // The label is trimmed before the empty check, so a blank label falls back to a name such
        // as "app.apk".
        String label = pm.getApplicationLabel(pi.applicationInfo).toString().trim();
        ApkModel model = new ApkModel(pi, label.isEmpty() ? file.getName() : label, file.length(), file.getPath());
        // Marked installed whenever the package name resolves on the device, whatever the
        // installed version.
        model.setInstalled(isInstalled(pm, pi.packageName));
        return model;
    }

    private static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            // Only NameNotFoundException counts as not installed.
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
