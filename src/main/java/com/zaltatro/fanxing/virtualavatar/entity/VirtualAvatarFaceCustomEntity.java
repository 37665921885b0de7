/*
 * Holds one face-shaping parameter, identified by a first and a second face id, with its value
 * stored as a string. Instances can be parcelled. Equality and hashing use the two ids and the
 * string value, so two entries match only when all three agree. A float temporary value sits
 * alongside but takes no part in parcelling or equality.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 捏脸参数实体
 */
public class VirtualAvatarFaceCustomEntity implements Parcelable, BaseEntity {

    /**
     * The two-argument constructor converts this with String.valueOf, so with 0.5 the stored value
     * is the string "0.5".
     */
    public static float DEFAULT_VALUE = 0.5F;     // 捏脸默认参数值

    public static float INVALID_VALUE = -1F;     // 无效参数值

    public int firstFaceId;
    public int secondFaceId;
    public String paramValue = "0.5";           // 参数值
    public float mTempParamValue = INVALID_VALUE;      // 临时参数值

    public VirtualAvatarFaceCustomEntity(int firstFaceId, int secondFaceId) {
        this(firstFaceId, secondFaceId, String.valueOf(DEFAULT_VALUE));
    }

    public VirtualAvatarFaceCustomEntity(int firstFaceId, int secondFaceId, String paramValue) {
        this.firstFaceId = firstFaceId;
        this.secondFaceId = secondFaceId;
        this.paramValue = paramValue;
    }

    protected VirtualAvatarFaceCustomEntity(Parcel in) {
        firstFaceId = in.readInt();
        secondFaceId = in.readInt();
        // Only the ids and the string value are read back; mTempParamValue returns to
        // INVALID_VALUE, its field default.
        paramValue = in.readString();
    }

    public static final Creator<VirtualAvatarFaceCustomEntity> CREATOR = new Creator<VirtualAvatarFaceCustomEntity>() {
        @Override
        public VirtualAvatarFaceCustomEntity createFromParcel(Parcel in) {
            return new VirtualAvatarFaceCustomEntity(in);
        }

        @Override
        public VirtualAvatarFaceCustomEntity[] newArray(int size) {
            return new VirtualAvatarFaceCustomEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        VirtualAvatarFaceCustomEntity customEntity = (VirtualAvatarFaceCustomEntity) o;

        if (firstFaceId != customEntity.firstFaceId)
            return false;
        if (secondFaceId != customEntity.secondFaceId)
            return false;
        // Values are compared as strings, so "0.5" and "0.50" are not equal; a null paramValue on
        // this side throws a NullPointerException.
        return paramValue.equals(customEntity.paramValue);

    }

    @Override
    public int hashCode() {
        int result = firstFaceId;
        result = 31 * result + secondFaceId;
        result = 31 * result + paramValue.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(firstFaceId);
        dest.writeInt(secondFaceId);
        dest.writeString(paramValue);
    }
}
