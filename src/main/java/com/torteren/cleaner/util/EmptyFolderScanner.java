/*
 * Finds empty directories on primary external storage and then on a secondary volume, using a new
 * background thread, and reports how many it found. Paths collect in foundPaths as
 * newline-separated text, which collectEmptyFolders deduplicates and sorts after every folder it
 * visits. The callback is invoked on that background thread. startScan clears the buffer first,
 * because the singleton keeps it between scans.
 */
package com.torteren.cleaner.util;

import android.os.Build;
import android.os.Environment;

import com.torteren.cleaner.PhoneCleanerApplication;
import com.torteren.cleaner.callback.PositionCallback;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeSet;

public class EmptyFolderScanner {
    private StringBuffer foundPaths = new StringBuffer();

    private static class ScannerHolder {
        private static EmptyFolderScanner instance = new EmptyFolderScanner();
    }

    private EmptyFolderScanner() {
    }

    public static EmptyFolderScanner getInstance() {
        return ScannerHolder.instance;
    }

    public void startScan(final PositionCallback callback) {
        foundPaths.setLength(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int previousLength;
                do {
                    // Repeats the walk until a pass leaves the buffer length unchanged. Because
                    // duplicates are removed, a pass that finds only known paths ends the loop, so
                    // each volume is walked at least twice.
                    previousLength = foundPaths.length();
                    collectEmptyFolders(Environment.getExternalStorageDirectory().toString());
                }
                while (foundPaths.length() != previousLength);

                // Scan the secondary storage, if any.
                do {
                    previousLength = foundPaths.length();
                    collectEmptyFolders(findExternalStoragePath());
                }
                while (foundPaths.length() != previousLength);

                // Report the number of empty folders found.
                if (callback != null) {
                    // The buffer always starts with an empty entry: the first append puts "\n"
                    // before the path, and sorting keeps "" first. So "\n/a\n/b" splits into three
                    // parts and gives a count of 2, while an empty buffer splits into one part and
                    // gives 0.
                    String[] pathList = foundPaths.toString().split("\r\n|\r|\n");
                    int totalCount = pathList.length - 1;
                    Logger.debug("ScanNoticeService end count: " + totalCount);
                    callback.onPositionSelected(totalCount);
                }
            }
        }).start();
    }

    // Recursively navigate through the folder and all its subfolders looking for empty ones.
    private void collectEmptyFolders(String folderPath) {
        if (folderPath == null) {
            return;
        }
        // Skip this folder if it is a system Android path, or LOST.DIR.
        if (folderPath.endsWith("/Android/data") || folderPath.endsWith("LOST.DIR")) {
            return;
        }
        File folder = new File(folderPath);
        File[] children = folder.listFiles();
        // listFiles returns null for unreadable paths and non-directories, and those are skipped.
        if (children == null) {
            return;
        }
        if (children.length == 0) {
            // Only a directory with no entries at all is recorded. A folder that holds only empty
            // subfolders is not recorded itself.
            if (!foundPaths.toString().endsWith("\n")) {
                foundPaths.append("\n");
            }
            foundPaths.append(folderPath);
        } else {
            for (File file : children) {
                // Only readable and writable directories are descended into.
                if (file.isDirectory() && !file.isFile() && file.canRead() && file.canWrite()) {
                    collectEmptyFolders(file.getAbsolutePath());
                }
            }
        }

        // Remove duplicate entries from foundPaths and sort them.
        TreeSet<String> foundPathSet = new TreeSet<>(new HashSet<String>(Arrays.asList(foundPaths.toString().split("\n"))));
        StringBuffer result = new StringBuffer();
        boolean firstLine = true;
        for (String path : foundPathSet) {
            if (!firstLine) {
                result.append("\n");
            } else {
                firstLine = false;
            }
            result.append(path);
        }

        foundPaths = result;
    }

    private String findExternalStoragePath() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return FileUtils.findSdCardPath();
        } else {
            // If the secondary storage exists, it will be the second element in the result.
            File[] fileList = PhoneCleanerApplication.getInstance().getExternalFilesDirs("");
            if (fileList.length > 1 && fileList[1] != null) {
                String absolutePath = fileList[1].getAbsolutePath();
                // Cuts the path at the "/" before "Android". For example,
                // "/storage/sdcard1/Android/data/pkg/files" gives "/storage/sdcard1".
                return absolutePath.substring(0, absolutePath.indexOf("Android") - 1);
            }
            return null;
        }
    }
}
