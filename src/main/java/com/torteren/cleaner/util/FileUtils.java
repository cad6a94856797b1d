package com.torteren.cleaner.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.provider.DocumentFile;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;

import com.caltabex.file.search.StorageUtils;
import com.phonecleaner.memorycleaner.fastcharging.R;
import com.torteren.cleaner.PhoneCleanerApplication;
import com.torteren.cleaner.receiver.PowerConnectionReceiver;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * File, storage and intent helpers of the cleaner. Files leave the app through the FileProvider
 * declared in the manifest under AUTHORITY.
 */
public class FileUtils {

    private static final String AUTHORITY = "com.phonecleaner.memorycleaner.fastcharging.fileProvider";
    // Request code of the SD-card folder picker, checked in the activities' onActivityResult.
    public static final int REQUEST_SD_CARD = 100;

    private static PowerConnectionReceiver powerReceiver;

    public static float calculateRatio(long used, long total) {
        if (total <= 0) {
            return 0f;
        }
        return (float) used / (float) total;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static String formatSize(long bytes) {
        return Formatter.formatFileSize(PhoneCleanerApplication.getContext(), bytes);
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The roots of every mounted storage volume, primary first, canonical and each once.
     */
    public static List<String> getStorageDirectories(Context context) {
        Set<String> roots = new LinkedHashSet<>();
        addRoot(roots, Environment.getExternalStorageDirectory());
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                String path = dirs[i].getPath();
                int androidIndex = path.indexOf("/Android/");
                addRoot(roots, new File(androidIndex > 0 ? path.substring(0, androidIndex) : path));
            }
        }
        return new ArrayList<>(roots);
    }

    private static void addRoot(Set<String> roots, File root) {
        try {
            if (root.isDirectory()) {
                roots.add(root.getCanonicalPath());
            }
        } catch (IOException e) {
            Logger.error(e.toString());
        }
    }

    /**
     * True for a readable file or folder that is not a symbolic link, so a walk cannot loop.
     */
    public static boolean isExistingPath(String path) {
        File file = new File(path);
        if (!file.exists() || !file.canRead()) {
            return false;
        }
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent == null) {
                return true;
            }
            File resolved = new File(parent.getCanonicalFile(), file.getName());
            return resolved.getCanonicalPath().equals(resolved.getPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True when a removable volume is mounted beside the primary storage.
     */
    public static boolean hasSecondaryStorage() {
        File[] dirs = ContextCompat.getExternalFilesDirs(PhoneCleanerApplication.getContext(), null);
        return dirs.length > 1 && dirs[0] != null && dirs[1] != null;
    }

    /**
     * The root of the removable SD card on versions before KitKat, from SECONDARY_STORAGE, or null.
     */
    public static String findSdCardPath() {
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null) {
            for (String path : secondary.split(File.pathSeparator)) {
                if (new File(path).isDirectory()) {
                    return path;
                }
            }
        }
        return null;
    }

    public static Uri getFileUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(PhoneCleanerApplication.getContext(), AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    private static String getMimeType(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        return type != null ? type : "*/*";
    }

    /**
     * Views the file in an app that handles its type; with chooser the user picks one each time.
     */
    public static void openFile(Context context, File file, boolean chooser) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(file), getMimeType(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(chooser ? Intent.createChooser(intent, file.getName()) : intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToast(R.string.no_app_found);
        }
    }

    public static void shareFile(Context context, File file) {
        if (file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(file));
        intent.setType(getMimeType(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, file.getName()));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToast(R.string.no_app_found);
        }
    }

    /**
     * Deletes the file; on a removable volume from Lollipop on, through the SD card's document tree
     * that the user granted (preference "sdCardUri").
     */
    public static boolean deleteFile(File file, Context context) {
        if (file == null) {
            return false;
        }
        String treeUri = AppPreferences.getInstance().getDefaultString("sdCardUri", "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !treeUri.isEmpty()) {
            DocumentFile document = findDocument(context, Uri.parse(treeUri), file);
            if (document != null) {
                return document.delete();
            }
        }
        return file.delete();
    }

    /**
     * The file's document under the granted tree, or null when the file is not on that volume.
     */
    private static DocumentFile findDocument(Context context, Uri treeUri, File file) {
        try {
            String path = file.getCanonicalPath();
            List<String> roots = getStorageDirectories(context);
            for (String root : roots.subList(1, roots.size())) {
                if (path.startsWith(root + File.separator)) {
                    DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
                    for (String name : path.substring(root.length() + 1).split(File.separator)) {
                        document = document == null ? null : document.findFile(name);
                    }
                    return document;
                }
            }
        } catch (IOException e) {
            Logger.error(e.toString());
        }
        return null;
    }

    /**
     * Explains why access to the SD card is needed, then opens the folder picker (request 100).
     */
    public static void showPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.sd_card_permission)
                .setPositiveButton(R.string.grant_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_SD_CARD);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * True for the root of a removable volume picked in the external storage provider.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isSdCardUri(Uri treeUri) {
        return StorageUtils.isSdCardRootUri(treeUri);
    }

    public static void openMarketPage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Opens the app when it is installed, else its store page.
     */
    public static void openOrInstallApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            openMarketPage(context, packageName);
        }
    }

    public static void uninstallPackage(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PhoneCleanerApplication.getContext().startActivity(intent);
    }

    /**
     * True while one of the app's screens is in front.
     */
    public static boolean isAppInForeground() {
        Context context = PhoneCleanerApplication.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * Starts what the app keeps running: the power-connected receiver, registered at run time
     * because from Oreo on a manifest receiver no longer gets that broadcast.
     */
    public static void startLiveServices(Context context) {
        // Below Oreo the manifest receiver already gets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && powerReceiver == null) {
            powerReceiver = new PowerConnectionReceiver();
            context.getApplicationContext().registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        }
    }
}
