package com.zaltatro.fanxing.modul.absstar.entity;

import android.os.Parcel;

import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarFeatureVOItem;

/**
 * A feature entry of an AbsStar material: the same entry as VirtualAvatarFeatureVOItem, with a
 * creator of its own type for the material's featureVOList.
 */
public class FeatureVOItem extends VirtualAvatarFeatureVOItem {

    public FeatureVOItem() {
    }

    protected FeatureVOItem(Parcel in) {
        super(in);
    }

    public static final Creator<FeatureVOItem> CREATOR = new Creator<FeatureVOItem>() {
        @Override
        public FeatureVOItem createFromParcel(Parcel in) {
            return new FeatureVOItem(in);
        }

        @Override
        public FeatureVOItem[] newArray(int size) {
            return new FeatureVOItem[size];
        }
    };
}
