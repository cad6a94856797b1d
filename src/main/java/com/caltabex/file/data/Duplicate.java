/*
 * Pairs a File with a checked flag; both fields are serializable, so an instance can be serialized
 * whole.
 */
package com.caltabex.file.data;

import java.io.File;
import java.io.Serializable;

public class Duplicate implements Serializable {
    /**
     * New instances start checked until setChecked(false) is called.
     */
    private boolean isChecked = true;
    private File file;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
