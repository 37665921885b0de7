/*
 * Holds the star details that the profile dialog needs, flattened into a Parcel and rebuilt
 * through CREATOR. writeToParcel and the Parcel constructor must keep the same field order and
 * types; otherwise a restored object gets its values shifted into the wrong fields.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 打开主播资料弹窗所需的主播信息；locDynamicId 为要定位到的动态。
 * 弹窗重建时从保存的状态里取回，故可 Parcel。
 */
public class OpenStarInfoEntity implements BaseEntity, Parcelable {
    public long starKugouId;
    public long starUserId;
    public String starNickName;
    public String starLogo;
    public int starRoomId;
    public int isSinger;
    public String locDynamicId;

    /**
     * An empty constructor for callers that fill the public fields directly.
     */
    public OpenStarInfoEntity() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes: two longs, two strings, two ints, then
     * one string.
     */
    protected OpenStarInfoEntity(Parcel in) {
        starKugouId = in.readLong();
        starUserId = in.readLong();
        starNickName = in.readString();
        starLogo = in.readString();
        starRoomId = in.readInt();
        isSinger = in.readInt();
        locDynamicId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(starKugouId);
        dest.writeLong(starUserId);
        dest.writeString(starNickName);
        dest.writeString(starLogo);
        dest.writeInt(starRoomId);
        dest.writeInt(isSinger);
        // This is written last, so a new field must be appended after it both here and in the
        // reading constructor.
        dest.writeString(locDynamicId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    public static final Creator<OpenStarInfoEntity> CREATOR = new Creator<OpenStarInfoEntity>() {
        @Override
        public OpenStarInfoEntity createFromParcel(Parcel in) {
            return new OpenStarInfoEntity(in);
        }

        @Override
        public OpenStarInfoEntity[] newArray(int size) {
            // The slots start out null.
            return new OpenStarInfoEntity[size];
        }
    };
}
