/*
 * Describes one avatar material: its ids and type codes, URLs, size, status, colour, feature list,
 * local cache path and download status. Instances can be parcelled. The type checks below each
 * compare materialType or materialSendType against fixed codes. getLocalPath falls back to a file
 * named from hashCode and the URL's extension, so the derived path depends on the same fields that
 * hashCode reads.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.utils.FileDeleteUtils;
import com.zaltatro.fanxing.core.common.base.LoginNavigator;
import com.zaltatro.fanxing.virtualavatar.util.MediaUrlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 模型物料资源实体
 */
public class VirtualAvatarMaterialEntity implements Parcelable, BaseEntity {

    public static final int ID_CUSTOM = -999;   // 自定义默认id

    public int materialId;
    public int materialType;
    public int materialSendType;        // 物料类型
    public int sex;                     // 性别
    public int sort;                    // 排序

    public String briefPicUrl = "";         // 简短缩略图url
    public String materialUrl = "";         // 模型资源下载url
    public long materialSize;           // 模型资源大小

    /**
     * Defaults to 1; hasInvalid in VirtualAvatarSaveData treats only 0 as invalid.
     */
    public int materialStatus = 1;   // 资源状态，0为无效
    public boolean isCombination;               // 是否是组合素材

    public String color;                // 颜色

    /**
     * Null until set; getLocalPath derives a path whenever this is empty.
     */
    private String localPath;           // 本地下载缓存路径

    /**
     * Volatile, so a value written by one thread is seen by readers on other threads without
     * locking.
     */
    private volatile int downloadStatus = 1;        // 下载状态

    public ArrayList<VirtualAvatarFeatureVOItem> featureVOList;     // 元素详细信息

    public VirtualAvatarMaterialEntity() {

    }

    /**
     * Field order here must match writeToParcel exactly; isCombination is not parcelled, so a copy
     * read back has it false.
     */
    protected VirtualAvatarMaterialEntity(Parcel in) {
        materialId = in.readInt();
        materialType = in.readInt();
        materialSendType = in.readInt();
        sex = in.readInt();
        sort = in.readInt();
        briefPicUrl = in.readString();
        materialUrl = in.readString();
        materialStatus = in.readInt();
        materialSize = in.readLong();
        color = in.readString();
        localPath = in.readString();
        featureVOList = in.createTypedArrayList(VirtualAvatarFeatureVOItem.CREATOR);
        downloadStatus = in.readInt();
    }

    /**
     * Returns the stored path when present. Otherwise it returns an empty string when there is no
     * URL, or else a derived path that is computed on each call and never stored.
     */
    public String getLocalPath() {
        if (TextUtils.isEmpty(localPath)) {
            if (TextUtils.isEmpty(materialUrl)) {
                return "";
            }
            // The name is the hash code plus the URL's extension, inside the virtualAvatar
            // directory from FileDeleteUtils.getDirectory; two materials with the same id, type
            // codes, sex and URL map to the same path.
            return FileDeleteUtils.getDirectory(LoginNavigator.getContext(), "virtualAvatar").getAbsolutePath() + File.separator
                    + hashCode() + "." + MediaUrlHelper.getFileExtension(materialUrl);
        }
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public static final Creator<VirtualAvatarMaterialEntity> CREATOR = new Creator<VirtualAvatarMaterialEntity>() {
        @Override
        public VirtualAvatarMaterialEntity createFromParcel(Parcel in) {
            return new VirtualAvatarMaterialEntity(in);
        }

        @Override
        public VirtualAvatarMaterialEntity[] newArray(int size) {
            return new VirtualAvatarMaterialEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(materialId);
        dest.writeInt(materialType);
        dest.writeInt(materialSendType);
        dest.writeInt(sex);
        dest.writeInt(sort);
        dest.writeString(briefPicUrl);
        dest.writeString(materialUrl);
        dest.writeInt(materialStatus);
        dest.writeLong(materialSize);
        dest.writeString(color);
        dest.writeString(localPath);
        dest.writeTypedList(featureVOList);
        dest.writeInt(downloadStatus);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof VirtualAvatarMaterialEntity) {
            VirtualAvatarMaterialEntity material = (VirtualAvatarMaterialEntity) o;
            // Sort, size, brief picture, colour, local path, feature list and download state are
            // not compared; TextUtils.equals treats two null URLs as equal.
            return material.materialId == materialId && material.materialType == materialType && material.materialSendType == materialSendType && material.sex == sex
                    && TextUtils.equals(material.materialUrl, materialUrl) && material.materialStatus == materialStatus;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + materialId;
        result = 31 * result + materialType;
        result = 31 * result + materialSendType;
        result = 31 * result + sex;
        // Uses the same fields as equals except materialStatus, so entries that differ only in
        // status hash alike but are not equal.
        result = 31 * result + (materialUrl == null ? 0 : materialUrl.hashCode());
        return result;
    }

    // 测试数据
    public static List<VirtualAvatarMaterialEntity> createTest(String localPath) {
        List<VirtualAvatarMaterialEntity> list = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            VirtualAvatarMaterialEntity material = new VirtualAvatarMaterialEntity();
            material.materialType = 200;
            material.localPath = localPath;
            list.add(material);
        }
        return list;
    }


    // 官方预制模式
    public boolean isOfficalPreSet() {
        return this.materialType == 200;
    }

    // 是否是默认建模模式（构建的默认捏脸模型）
    public boolean isDefaultBuildMode() {
        return this.materialType == 600;
    }

    // 不可更换模式
    public boolean isCannotChangedMode() {
        // True only for materialType 400 when materialSendType is none of the eight listed codes;
        // for example, type 400 with send type 416 gives false.
        return this.materialType == 400 && this.materialSendType != 416
                && this.materialSendType != 402
                && this.materialSendType != 424
                && this.materialSendType != 427
                && this.materialSendType != 410
                && this.materialSendType != 428
                && this.materialSendType != 414
                && this.materialSendType != 422;
    }

    // 是否是捏脸核心资源
    public boolean isCoreRes() {
        return this.materialType == 20700;
    }

    // 是否是绝对核心资源
    public boolean isAbsCoreRes() {
        return this.materialType == 0;
    }

    // 是否是虚拟形象核心资源
    public boolean isVirtualAvatarCoreRes() {
        return this.materialSendType == 20101;
    }

    // 是否是背景物料
    public boolean isBgData() {
        return this.materialSendType == 102;
    }

    // 是否是动作数据
    public boolean isAction() {
        return this.materialSendType == 301;
    }

    // 是否是组合资源
    public boolean isCombinationResource() {
        return this.materialSendType == 302;
    }

    // 是否是套装类型
    public boolean isSuitType() {
        // Either of two send type codes counts as a suit.
        return this.materialSendType == 510
                || this.materialSendType == 509;
    }

    /**
     * Stored with no range check; the default is 1.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public String toString() {
        // localPath is printed as stored, not through getLocalPath, so it can show null; the text
        // labels briefPicUrl as coverPicUrl.
        return "VirtualAvatarMaterialEntity{" +
                "materialId=" + materialId +
                ", materialType=" + materialType +
                ", materialSendType=" + materialSendType +
                ", sex=" + sex +
                ", sort=" + sort +
                ", coverPicUrl='" + briefPicUrl + '\'' +
                ", materialUrl='" + materialUrl + '\'' +
                ", materialSize=" + materialSize +
                ", localPath='" + localPath + '\'' +
                ", materialStatus=" + materialStatus + '\'' +
                ", downloadStatus=" + downloadStatus +
                '}';
    }

    /**
     * Takes a raw send type rather than reading a field; seven codes qualify, so for example 412
     * gives true and 414 gives false.
     */
    public static boolean isCanChangeColor(int sendType) {
        return sendType == 412
                || sendType == 416
                || sendType == 424
                || sendType == 428
                || sendType == 402
                || sendType == 427
                || sendType == 410;
    }

    // 是否是服饰类型
    public static boolean isClothType(int sendType) {
        // Five send types count as clothing; both codes accepted by isSimpleClothType are among
        // them, so every simple cloth type is also a cloth type.
        return sendType == 502 || sendType == 504
                || sendType == 506 || sendType == 508
                || sendType == 422;
    }

    public static boolean isSimpleClothType(int sendType) {
        return sendType == 504 || sendType == 506;
    }
}
