/*
 * Carries the PC room id and the raw connection-config text to the double stream studio as a
 * Parcelable, so both fields survive being passed inside an intent.
 */
package com.zaltatro.fanxing.modul.doublestream.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the double stream studio opens with: the PC's room and the connection settings that the
 * scan gave (a JSON text, read by the connect module).
 */
public class DoubleStreamActivityEnterEntity implements Parcelable {
    private int roomId;
    private String connectConfig;

    public DoubleStreamActivityEnterEntity(int roomId, String connectConfig) {
        this.roomId = roomId;
        this.connectConfig = connectConfig;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, int first and then string. Changing
     * one order without the other would mix up the values.
     */
    protected DoubleStreamActivityEnterEntity(Parcel in) {
        roomId = in.readInt();
        connectConfig = in.readString();
    }

    public int getRoomId() {
        return roomId;
    }

    public String getConnectConfig() {
        return connectConfig;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roomId);
        dest.writeString(connectConfig);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild the entity from a Parcel. It hands the parcel to the
     * protected constructor and sizes arrays for newArray.
     */
    public static final Creator<DoubleStreamActivityEnterEntity> CREATOR = new Creator<DoubleStreamActivityEnterEntity>() {
        @Override
        public DoubleStreamActivityEnterEntity createFromParcel(Parcel in) {
            return new DoubleStreamActivityEnterEntity(in);
        }

        @Override
        public DoubleStreamActivityEnterEntity[] newArray(int size) {
            return new DoubleStreamActivityEnterEntity[size];
        }
    };
}
