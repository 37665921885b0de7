/*
 * Holds one face-shape parameter: a pair of face ids and a value kept as a string. It is
 * Parcelable so it can be written inside AbsStarMaterialEntity.faceParamList. equals and hashCode
 * cover both ids and the value. The scratch float mTempParamValue is neither compared nor written
 * to the parcel.
 */
package com.zaltatro.fanxing.modul.absstar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.modul.absstar.helper.AbsLiveFaceEnum;
import com.zaltatro.fanxing.modul.absstar.helper.AbsLiveFaceHelper;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;

public class AbsStarFaceCustomEntity implements Parcelable, BaseResponse {

    public static float DEFAULT_VALUE = 0.5f;
    /**
     * Sentinel for mTempParamValue meaning no temporary value is set.
     */
    public static float INVALID_VALUE = -1f;

    public int firstFaceId;
    public int secondFaceId;
    public String paramValue = AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3() ? "50" : "0.5";
    /**
     * Starts at INVALID_VALUE on every construction path, including unparcelling, because it is
     * never written to the parcel.
     */
    public float mTempParamValue = AbsStarFaceCustomEntity.INVALID_VALUE;

    public AbsStarFaceCustomEntity(int firstFaceId, int secondFaceId) {
        // String.valueOf(0.5f) yields "0.5", so instances built with two ids carry "0.5" as their
        // value.
        this(firstFaceId, secondFaceId, String.valueOf(DEFAULT_VALUE));
    }

    public AbsStarFaceCustomEntity(int firstFaceId, int secondFaceId, String value) {
        this.firstFaceId = firstFaceId;
        this.secondFaceId = secondFaceId;
        this.paramValue = value;
    }

    /**
     * Reads in the same order writeToParcel writes: first id, second id, then the value string.
     */
    protected AbsStarFaceCustomEntity(Parcel in) {
        firstFaceId = in.readInt();
        secondFaceId = in.readInt();
        paramValue = in.readString();
    }

    /**
     * Looks the name up by secondFaceId alone and returns an empty string when AbsLiveFaceHelper
     * finds no enum for that id.
     */
    public String getAttrName() {
        AbsLiveFaceEnum firstFaceEnum = AbsLiveFaceHelper.getFaceEnum(secondFaceId);
        if(firstFaceEnum != null) {
            return firstFaceEnum.getEnumName();
        }
        return "";
    }

    public static final Creator<AbsStarFaceCustomEntity> CREATOR = new Creator<AbsStarFaceCustomEntity>() {
        @Override
        public AbsStarFaceCustomEntity createFromParcel(Parcel in) {
            return new AbsStarFaceCustomEntity(in);
        }

        @Override
        public AbsStarFaceCustomEntity[] newArray(int size) {
            return new AbsStarFaceCustomEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        AbsStarFaceCustomEntity that = (AbsStarFaceCustomEntity) o;

        if (firstFaceId != that.firstFaceId || secondFaceId !=that.secondFaceId){
            return false;
        }
        // The value is compared as text, so "0.5" and "0.50" count as different.
        return paramValue.equals(that.paramValue);
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal objects get equal hashes.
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
