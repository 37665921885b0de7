/*
 * Holds one sample of fps, cpu, thread count and a jif counter as a Parcelable. writeToParcel
 * writes it out, and the Parcel constructor that CREATOR calls reads it back.
 */
package com.zaltatro.common.app.monitor.base;

import android.os.Parcel;
import android.os.Parcelable;

public class RealInfo implements Parcelable {
    private int fps;
    private float cpu;
    private int threadCount;
    private long jif;

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public float getCpu() {
        return cpu;
    }

    public void setCpu(float cpu) {
        this.cpu = cpu;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public long getJif() {
        return jif;
    }

    public void setJif(long jif) {
        this.jif = jif;
    }

    public RealInfo() {
    }

    /**
     * Writes an int, a float, an int, then a long. The Parcel constructor reads the same sequence,
     * so adding or moving a field here requires the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fps);
        dest.writeFloat(this.cpu);
        dest.writeInt(this.threadCount);
        dest.writeLong(this.jif);
    }

    protected RealInfo(Parcel in) {
        this.fps = in.readInt();
        this.cpu = in.readFloat();
        this.threadCount = in.readInt();
        this.jif = in.readLong();
    }

    @Override
    public int describeContents() {
        // A value of 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<RealInfo> CREATOR = new Creator<RealInfo>() {
        @Override
        public RealInfo createFromParcel(Parcel in) {
            return new RealInfo(in);
        }

        @Override
        public RealInfo[] newArray(int size) {
            return new RealInfo[size];
        }
    };
}
