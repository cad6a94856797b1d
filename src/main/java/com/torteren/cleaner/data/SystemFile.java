/*
 * Reads a file's name, directory flag, size, modification time and an icon resource from disk
 * once, when it is built, and can be serialized. Equality, hashing and ordering all use only the
 * wrapped File, so two instances for the same path count as equal whatever their other fields.
 */
package com.torteren.cleaner.data;

import android.support.annotation.NonNull;

import com.torteren.cleaner.util.icon.FileTypeChecker;
import com.phonecleaner.memorycleaner.fastcharging.R;

import java.io.File;
import java.io.Serializable;

public class SystemFile implements Serializable, Comparable {
    public File file;
    public boolean isDir;
    public long size;
    public long childItemsCount;
    public long lastModified;
    public int iconId;
    public String name;

    @Override
    public int compareTo(@NonNull Object o) {
        return compareByPath((SystemFile) o);
    }

    public SystemFile(File file) {
        this.file = file;
        isDir = file.isDirectory();
        // Directories keep size 0. For a missing path File.isDirectory is false and length and
        // lastModified return 0, so it is treated as an empty file.
        if (!isDir) {
            size = file.length();
            iconId = FileTypeChecker.getIconId(file);
        } else {
            iconId = R.drawable.ic_doc_folder;
        }
        lastModified = file.lastModified();
        name = file.getName();
    }

    public SystemFile(String filePath) {
        this(new File(filePath));
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof SystemFile && ((SystemFile) o).file.equals(file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    public int compareByPath(@NonNull SystemFile o) {
        // File.compareTo orders by abstract pathname, lexicographically.
        return file.compareTo(o.file);
    }
}
