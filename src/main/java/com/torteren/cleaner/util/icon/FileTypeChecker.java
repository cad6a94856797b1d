package com.torteren.cleaner.util.icon;

import com.torteren.cleaner.util.file.FileTypeUtils;
import com.phonecleaner.memorycleaner.fastcharging.R;

import java.io.File;

/**
 * The type icon shown for a file until IconLoader has its thumbnail.
 */
public class FileTypeChecker {

    public static int getIconId(File file) {
        String path = file.getPath();
        if (FileTypeUtils.isApk(path)) return R.drawable.ic_doc_apk;
        if (FileTypeUtils.isImage(path)) return R.drawable.ic_doc_image;
        if (FileTypeUtils.isVideo(path)) return R.drawable.ic_doc_video;
        return R.drawable.ic_doc_file;
    }
}
