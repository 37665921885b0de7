/*
 * Wraps one binder as a Parcelable so it can ride inside an Intent or a Bundle; the receiving
 * process rebuilds it through CREATOR and gets a usable handle on the same binder object.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a binder across processes inside an Intent or a Bundle.
 */
public class AIDLDataTransporter implements Parcelable {

    private final IBinder content;

    public AIDLDataTransporter(IBinder content) {
        this.content = content;
    }

    protected AIDLDataTransporter(Parcel in) {
        // Reads back exactly what writeToParcel wrote with writeStrongBinder, so a null binder
        // written comes back as null.
        this.content = in.readStrongBinder();
    }

    public IBinder getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(content);
    }

    public static final Creator<AIDLDataTransporter> CREATOR = new Creator<AIDLDataTransporter>() {
        @Override
        public AIDLDataTransporter createFromParcel(Parcel in) {
            return new AIDLDataTransporter(in);
        }

        @Override
        public AIDLDataTransporter[] newArray(int size) {
            return new AIDLDataTransporter[size];
        }
    };
}
