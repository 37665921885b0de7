/*
 * Carries two page flags for the square page across a Bundle as a Parcelable; the no-argument
 * constructor leaves both flags false.
 */
package com.zaltatro.fanxing.allinone.common.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 玩法广场页的额外配置，经 Bundle 传给广场页与其子页。
 * 默认作为首页内嵌页：非独立页、无底部栏。
 */
public class MPSquareExtraConfig implements Parcelable {
    /** 独立打开（非首页 tab 内嵌）。 */
    public boolean isSinglePage;
    /** 页面底部有底部栏，列表需要留出底部间距。 */
    public boolean existBottomBar;

    public MPSquareExtraConfig() {
    }

    public MPSquareExtraConfig(boolean isSinglePage, boolean existBottomBar) {
        this.isSinglePage = isSinglePage;
        this.existBottomBar = existBottomBar;
    }

    protected MPSquareExtraConfig(Parcel in) {
        // Fields are read in the same order that writeToParcel writes them, one byte each, so a
        // new field must be added at the same position in both methods.
        isSinglePage = in.readByte() != 0;
        existBottomBar = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean travels as one byte, 1 for true, and is read back as true for any non-zero
        // byte.
        dest.writeByte((byte) (isSinglePage ? 1 : 0));
        dest.writeByte((byte) (existBottomBar ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MPSquareExtraConfig> CREATOR = new Creator<MPSquareExtraConfig>() {
        @Override
        public MPSquareExtraConfig createFromParcel(Parcel in) {
            return new MPSquareExtraConfig(in);
        }

        @Override
        public MPSquareExtraConfig[] newArray(int size) {
            return new MPSquareExtraConfig[size];
        }
    };
}
