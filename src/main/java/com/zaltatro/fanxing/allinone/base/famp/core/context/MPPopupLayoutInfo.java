/*
 * Carries a popup's position and size as four floats plus a visibility flag, and flattens them
 * into a Parcel so the values can cross between processes.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.context;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a popup mini program sits over the page, as fractions of the page's size, and whether it
 * shows at all.
 */
public class MPPopupLayoutInfo implements Parcelable {

    public float posX;
    public float posY;
    public float width;
    public float height;
    /**
     * Defaults to true, so a freshly built instance shows.
     */
    public boolean visible = true;

    public MPPopupLayoutInfo() {
    }

    /**
     * Fields are read in the order writeToParcel writes them; changing the order on one side only
     * would put values in the wrong fields.
     */
    protected MPPopupLayoutInfo(Parcel in) {
        posX = in.readFloat();
        posY = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        visible = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(posX);
        dest.writeFloat(posY);
        dest.writeFloat(width);
        dest.writeFloat(height);
        // The flag goes as 1 or 0, and the Parcel constructor reads any non-zero value as true.
        dest.writeInt(visible ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MPPopupLayoutInfo> CREATOR = new Creator<MPPopupLayoutInfo>() {
        @Override
        public MPPopupLayoutInfo createFromParcel(Parcel in) {
            return new MPPopupLayoutInfo(in);
        }

        @Override
        public MPPopupLayoutInfo[] newArray(int size) {
            return new MPPopupLayoutInfo[size];
        }
    };
}
