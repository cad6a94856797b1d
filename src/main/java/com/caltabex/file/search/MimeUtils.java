package com.caltabex.file.search;

import android.webkit.MimeTypeMap;

import java.io.File;

public class MimeUtils {

    /**
     * The type registered for the file's extension, or any type when none is known.
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : "*/*";
    }
}
