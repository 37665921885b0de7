/*
 * Holds a list of saved decorate entries plus the last auto-saved one, and makes each entry
 * Parcelable so it can be written into and rebuilt from an Android Parcel. Each AbsStarSaveData is
 * flattened by writeToParcel and restored by its Parcel constructor through CREATOR, so those two
 * must keep the same field sequence and matching read/write pairs.
 */
package com.zaltatro.fanxing.modul.absstar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AbsStarSaveListEntity implements BaseResponse {
    public AbsStarSaveData lastAutoDecorate;
    public List<AbsStarSaveData> decorateList;

    public static class AbsStarSaveData implements Parcelable {
        public int ruleId;
        public int modelType;
        public String coverPicUrl;
        public String skinColor;
        public ArrayList<AbsStarMaterialEntity> list;
        public ArrayList<AbsStarFaceCustomEntity> extBodyParam;
        public boolean isLast;

        public boolean isAddNewData;
        /**
         * Leaves every other field at its Java default (0, null, false), so callers fill them in
         * afterwards.
         */
        public AbsStarSaveData(boolean isAddNewData) {
            this.isAddNewData = isAddNewData;
        }
        /**
         * Every field written by writeToParcel is read back here, in the same order.
         */
        protected AbsStarSaveData(Parcel in) {
            ruleId = in.readInt();
            coverPicUrl = in.readString();
            list = in.createTypedArrayList(AbsStarMaterialEntity.CREATOR);
            isLast = in.readByte() != 0;
            modelType = in.readInt();
            skinColor = in.readString();
            // extBodyParam uses readArrayList with the element class's loader because
            // writeToParcel uses the untyped writeList, while list uses the typed pair; changing
            // one side alone would misread every later field in the stream.
            extBodyParam = (ArrayList<AbsStarFaceCustomEntity>) in.readArrayList(AbsStarFaceCustomEntity.class.getClassLoader());
            isAddNewData = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ruleId);
            dest.writeString(coverPicUrl);
            dest.writeTypedList(list);
            dest.writeByte((byte) (isLast ? 1 : 0));
            // modelType follows isLast here rather than the declaration order, and the Parcel
            // constructor mirrors exactly this sequence.
            dest.writeInt(modelType);
            dest.writeString(skinColor);
            dest.writeList(extBodyParam);
            dest.writeByte((byte) (isAddNewData ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Returns true at the first non-null material whose materialStatus is 0, skipping nulls
         * and non-zero statuses; a null or empty list gives false. Example: statuses [2, null, 0]
         * return true at the third item, [2, 1] return false.
         */
        public boolean hasInvalid() {
            if (list == null || list.isEmpty()){
                return false;
            }
            for (AbsStarMaterialEntity absStarMaterialEntity : list){
                if (absStarMaterialEntity == null || absStarMaterialEntity.materialStatus != 0){
                    continue;
                }
                return true;
            }
            return false;
        }

        /**
         * The Parcelable contract needs this public static field named CREATOR; createFromParcel
         * delegates to the Parcel constructor and newArray only sizes an empty array.
         */
        public static final Creator<AbsStarSaveData> CREATOR = new Creator<AbsStarSaveData>() {
            @Override
            public AbsStarSaveData createFromParcel(Parcel in) {
                return new AbsStarSaveData(in);
            }

            @Override
            public AbsStarSaveData[] newArray(int size) {
                return new AbsStarSaveData[size];
            }
        };
    }

}
