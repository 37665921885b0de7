/*
 * Lists a user's saved avatar decorations together with a current count, a maximum count and a ban
 * flag. Each saved decoration is a VirtualAvatarSaveData that can travel through an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * and the nested material list is carried by VirtualAvatarMaterialEntity's own parcel code.
 * hasInvalid lets callers check whether any stored material is marked invalid.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 捏脸数据列表
 */
public class VirtualAvatarDecorateEntity implements BaseEntity {

    public int currNum; //捏脸数量
    public int maxNum;  //最大捏脸数量
    public boolean isBan; // 是否被禁止使用虚拟形象
    public List<VirtualAvatarSaveData> decorateList; //捏脸数据


    public static class VirtualAvatarSaveData implements Parcelable {
        public boolean isLast; //是否是最后一个item
        public boolean lastUse; //是否是最近使用过的
        public boolean isAddNewData; //是否新加的数据
        public int ruleId;
        public ArrayList<VirtualAvatarMaterialEntity> list;
        public String coverPicUrl;
        public String autoFaceConfig;
        public String skinColor;
        public int category;

        /**
         * Builds an item with only the add-new flag set; every other field keeps its default, so
         * the list and the strings are null.
         */
        public VirtualAvatarSaveData(boolean isAddData) {
            this.isAddNewData = isAddData;
        }

        public VirtualAvatarSaveData(int ruleId, ArrayList<VirtualAvatarMaterialEntity> list, boolean lastUse, String skinColor, int category, String autoFaceConfig) {
            this.ruleId = ruleId;
            this.list = list;
            this.lastUse = lastUse;
            this.autoFaceConfig = autoFaceConfig;
            this.skinColor = skinColor;
            this.category = category;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; isAddNewData is not in the
         * parcel, so a copy read back has it false.
         */
        protected VirtualAvatarSaveData(Parcel in) {
            ruleId = in.readInt();
            coverPicUrl = in.readString();
            list = in.createTypedArrayList(VirtualAvatarMaterialEntity.CREATOR);
            isLast = in.readByte() != 0;
            lastUse = in.readByte() != 0;
            autoFaceConfig = in.readString();
            skinColor = in.readString();
            category = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ruleId);
            dest.writeString(coverPicUrl);
            dest.writeTypedList(list);
            // Each boolean goes out as one byte, 1 for true and 0 for false, and the reader treats
            // any non-zero byte as true.
            dest.writeByte((byte) (isLast ? 1 : 0));
            dest.writeByte((byte) (lastUse ? 1 : 0));
            dest.writeString(autoFaceConfig);
            dest.writeString(skinColor);
            dest.writeInt(category);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        // 列表中是否有无效资源（materialStatus为0）
        public boolean hasInvalid() {
            if (list == null || list.isEmpty()) {
                return false;
            }
            for (VirtualAvatarMaterialEntity entity : list) {
                if (entity != null && entity.materialStatus == 0) {
                    return true;
                }
            }
            return false;
        }

        public static final Creator<VirtualAvatarSaveData> CREATOR = new Creator<VirtualAvatarSaveData>() {
            @Override
            public VirtualAvatarSaveData createFromParcel(Parcel source) {
                return new VirtualAvatarSaveData(source);
            }

            @Override
            public VirtualAvatarSaveData[] newArray(int size) {
                return new VirtualAvatarSaveData[size];
            }
        };

    }

}
