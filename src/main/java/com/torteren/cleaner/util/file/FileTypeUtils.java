/*
 * Classifies a file path as APK, image or video by the text after its last dot, lowercased, so the
 * three checks share one extension helper.
 */
package com.torteren.cleaner.util.file;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File types by name extension, ignoring case.
 */
public class FileTypeUtils {

    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");

    public static boolean isApk(String path) {
        return "apk".equals(extension(path));
    }

    public static boolean isImage(String path) {
        return IMAGES.contains(extension(path));
    }

    public static boolean isVideo(String path) {
        return VIDEOS.contains(extension(path));
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        // Locale.US keeps the lowercasing the same in every device locale. For example, "IMG.JPG"
        // gives "jpg", and a path with no dot gives "", which matches none of the three checks.
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
