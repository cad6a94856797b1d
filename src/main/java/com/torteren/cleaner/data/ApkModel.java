/*
 * Wraps a PackageInfo with a display label, the label's initial, a byte size with preformatted
 * text and an installed flag, and can be sent through a Parcel or sorted by label. The main
 * constructor points the package's ApplicationInfo at a given source path. The Parcel constructor
 * reads fields back in exactly the order writeToParcel writes them.
 */
package com.torteren.cleaner.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.torteren.cleaner.util.FileUtils;

public class ApkModel implements Parcelable, Comparable {

    public static final Creator<ApkModel> CREATOR = new Creator<ApkModel>() {
        @Override
        public ApkModel createFromParcel(Parcel in) {
            return new ApkModel(in);
        }

        @Override
        public ApkModel[] newArray(int size) {
            return new ApkModel[size];
        }
    };
    private PackageInfo packageInfo;
    private String label;
    /**
     * Uppercased first character of the label as it was passed in, before trimming.
     */
    private char initial;
    /**
     * True for every newly built instance, and carried through parceling as a byte flag.
     */
    private boolean installed = true;
    private long size;
    private String sizeText;

    @Override
    public int compareTo(@NonNull Object o) {
        // The cast means comparing against anything other than an ApkModel throws
        // ClassCastException; the ordering ignores case.
        return compareByLabel((ApkModel) o);
    }

    public ApkModel(PackageInfo packageInfo, String label, long size, String sourceDir) {
        this.packageInfo = packageInfo;
        // label must be non-null and non-empty, because trim fails on null and charAt(0) on an
        // empty string throws StringIndexOutOfBoundsException.
        this.label = label.trim();
        this.initial = Character.toUpperCase(label.charAt(0));
        this.size = size;
        this.sizeText = FileUtils.formatSize(size);
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        // This assigns into the ApplicationInfo object the caller's PackageInfo references, so the
        // caller sees the new paths too; it happens only on Froyo and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            applicationInfo.sourceDir = sourceDir;
            applicationInfo.publicSourceDir = sourceDir;
        }
    }

    protected ApkModel(Parcel in) {
        // Reads must follow writeToParcel's order: package info, initial as int, label, size, size
        // text, installed byte.
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        initial = (char) in.readInt();
        label = in.readString();
        size = in.readLong();
        sizeText = in.readString();
        installed = in.readByte() != 0;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public ApplicationInfo getApplicationInfo() {
        return packageInfo.applicationInfo;
    }

    public String getPackageName() {
        return packageInfo.packageName;
    }

    public String getVersionName() {
        return packageInfo.versionName;
    }

    public String getSizeText() {
        return sizeText;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int compareByLabel(@NonNull ApkModel o) {
        return label.compareToIgnoreCase(o.label);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(packageInfo, flags);
        // The char is widened to an int for writing, and the Parcel constructor casts it back.
        dest.writeInt(initial);
        dest.writeString(label);
        dest.writeLong(size);
        dest.writeString(sizeText);
        dest.writeByte((byte) (installed ? 1 : 0));
    }
}
