/*
 * Describes one feature attribute: a string id and type, a numeric value, and the material it
 * belongs to. It can be sent through an Android Parcel.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class VirtualAvatarFeatureVOItem implements Parcelable, BaseEntity {

    public String featureId;                    // 特征属性id
    public String featureType;                  // 特征属性类型
    public int featureValue;                    // 特征属性value(数值)
    public int materialId;                      // 素材id


    /**
     * Leaves every field at its default, with null strings and zero numbers.
     */
    public VirtualAvatarFeatureVOItem() {

    }

    /**
     * Reads the two strings and then the two ints, mirroring writeToParcel; changing one side
     * without the other would misalign every later field.
     */
    protected VirtualAvatarFeatureVOItem(Parcel in) {
        featureId = in.readString();
        featureType = in.readString();
        featureValue = in.readInt();
        materialId = in.readInt();
    }

    public static final Creator<VirtualAvatarFeatureVOItem> CREATOR = new Creator<VirtualAvatarFeatureVOItem>() {
        @Override
        public VirtualAvatarFeatureVOItem createFromParcel(Parcel in) {
            return new VirtualAvatarFeatureVOItem(in);
        }

        @Override
        public VirtualAvatarFeatureVOItem[] newArray(int size) {
            return new VirtualAvatarFeatureVOItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(featureId);
        dest.writeString(featureType);
        dest.writeInt(featureValue);
        dest.writeInt(materialId);
    }
}
