/*
 * Holds one history entry and carries it through a Parcel: an optional numeric id, an int type,
 * text and a long time. The nullable id is written as a presence byte, followed by the value only
 * when it exists. The Parcel constructor mirrors that layout field for field.
 */
package com.torteren.cleaner.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryBean implements Parcelable {

    private Long id;
    private int type;
    private String text;
    private long time;

    public HistoryBean(Long id, int type, String text, long time) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.time = time;
    }

    /**
     * Leaves id and text null and type and time at zero.
     */
    public HistoryBean() {

    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 0 byte marks a missing id with no long after it, so the reader checks that byte before
        // reading further.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(this.type);
        dest.writeString(this.text);
        dest.writeLong(this.time);
    }

    protected HistoryBean(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        this.type = in.readInt();
        this.text = in.readString();
        this.time = in.readLong();
    }

    public static final Creator<HistoryBean> CREATOR = new Creator<HistoryBean>() {
        @Override
        public HistoryBean createFromParcel(Parcel source) {
            return new HistoryBean(source);
        }

        @Override
        public HistoryBean[] newArray(int size) {
            return new HistoryBean[size];
        }
    };
}
