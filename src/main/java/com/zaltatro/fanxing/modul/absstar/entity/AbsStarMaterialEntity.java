/*
 * Describes one downloadable material: identity and category codes, URLs, a local file path
 * computed on demand, download state, and optional feature and face-parameter lists. Instances
 * pass through a Parcel in a fixed field order shared by the Parcel constructor and writeToParcel.
 * The classification helpers read materialType or materialSendType. Several of them switch code
 * sets on the global new-3D check in AbsStarDataManager, so their answers follow that global
 * state. equals and hashCode draw on id, type, send type, sex and URL, and the same hash names the
 * derived file on disk.
 */
package com.zaltatro.fanxing.modul.absstar.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.utils.FileStorage;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.absstar.cache.AbsStarMaterialCache;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AbsStarMaterialEntity implements Parcelable, BaseResponse {

    public static final int ID_CUSTOM = -999;//自加id

    /**
     * 旧版3d
     */
    public static final int MODEL_TYPE_OLD_3D = 0;
    /**
     * 三版3d
     */
    public static final int MODEL_TYPE_NEW_3D = 3;

    public int materialId;
    public int materialType;
    public int materialSendType;
    public int sex;
    public int sort;
    public String materialName = "";
    public String briefPicUrl;
    public String materialUrl;
    public boolean isCombination;
    public String color;
    /**
     * Read through getLocalPath, which substitutes a derived path while this is empty.
     */
    private String localPath;//本地特有字段
    public boolean isSelect;
    /**
     * Starts at 1 and takes part in equals but not in hashCode.
     */
    public int materialStatus = 1;
    public long materialSize;
    public ArrayList<FeatureVOItem> featureVOList;
    public List<AbsStarFaceCustomEntity> faceParamList;
    /**
     * volatile so a status written on one thread is visible to readers on another; starts at 1.
     */
    private volatile int downloadStatus = 1;// 下载状态
    public int modelType;
    public ArrayList<Integer> includeSendType;
    public ArrayList<Integer> eliminateMaterialId;
    public ArrayList<Integer> eliminateSendType;

    public AbsStarMaterialEntity() {

    }

    /**
     * Fields not read here, such as materialName, isCombination, modelType and the include and
     * eliminate lists, keep their field defaults after unparcelling.
     */
    protected AbsStarMaterialEntity(Parcel in) {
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
        isSelect = in.readByte() != 0;
        featureVOList = in.createTypedArrayList(FeatureVOItem.CREATOR);
        faceParamList = in.createTypedArrayList(AbsStarFaceCustomEntity.CREATOR);
        // 与 writeToParcel 的写入顺序保持一致
        downloadStatus = in.readInt();
    }

    /**
     * When no local path is set, builds one from the "absstar" storage subdirectory, hashCode()
     * and the extension AbsStarMaterialCache takes from the URL. A null or empty URL returns ""
     * before any path is built. The derived path is not stored, so each call recomputes it.
     * Entities equal in id, type, send type, sex and URL share the same file name, and int
     * overflow can make that name start with '-'.
     */
    public String getLocalPath() {
        if (TextUtils.isEmpty(localPath)) {
            if(TextUtils.isEmpty(materialUrl)) {
                return "";
            }
            return FileStorage.getSubDirectory(AccountJumpHelper.getContext(), "absstar").getAbsolutePath() + File.separator + hashCode()
                    + "." + AbsStarMaterialCache.getFileExtension(materialUrl);
        }
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public static final Creator<AbsStarMaterialEntity> CREATOR = new Creator<AbsStarMaterialEntity>() {
        @Override
        public AbsStarMaterialEntity createFromParcel(Parcel in) {
            return new AbsStarMaterialEntity(in);
        }

        @Override
        public AbsStarMaterialEntity[] newArray(int size) {
            return new AbsStarMaterialEntity[size];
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
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeTypedList(featureVOList);
        dest.writeTypedList(faceParamList);
        // Written last, so the Parcel constructor must read it last as well.
        dest.writeInt(downloadStatus);
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so null returns false and a subclass instance can equal a base
        // instance; TextUtils.equals counts two null URLs as equal.
        if (o instanceof AbsStarMaterialEntity) {
            AbsStarMaterialEntity m = (AbsStarMaterialEntity) o;
            return m.materialId == this.materialId
                    && m.materialType == this.materialType
                    && m.materialSendType == this.materialSendType
                    && m.sex == this.sex
                    && TextUtils.equals(m.materialUrl, this.materialUrl)
                    && m.materialStatus == this.materialStatus;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: id 1, type, send type and sex 0 and a null URL step through 17, 528, 16368,
        // 507408, 15729648 and end at 487619088. materialStatus is left out, which still keeps
        // equal objects on equal hashes.
        int result = 17;
        result = 31 * result + materialId;
        result = 31 * result + materialType;
        result = 31 * result + materialSendType;
        result = 31 * result + sex;
        result = 31 * result + (materialUrl == null ? 0 : materialUrl.hashCode());
        return result;
    }

    /**
     * Builds 11 entries of type 200 that share one localPath; every other field stays at its
     * default, so all 11 are equal to each other.
     */
    public static List<AbsStarMaterialEntity> createTest(String filePath) {
        List<AbsStarMaterialEntity> list = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            AbsStarMaterialEntity test = new AbsStarMaterialEntity();
            test.materialType = 200;

            test.localPath = filePath;

            list.add(test);
        }

        return list;
    }

    //是否为官方预设的虚拟形象
    public boolean isOfficalPreSet() {
        return materialType == 200;
    }

    public boolean isDefaultBuildMode() {
        return materialType == 600;
    }

    /**
     * 检验是否是建模后不可更换的资源
     * @return
     */
    public boolean isCannotChangedMode() {
        // True only for category 400 with a send type outside the eight listed. Example: type 400
        // with send type 412 gives true, with 416 gives false; any other materialType gives false.
        boolean isFixedSendType = materialSendType != 416
                && materialSendType != 402
                && materialSendType != 424
                && materialSendType != 427
                && materialSendType != 410
                && materialSendType != 428
                && materialSendType != 414
                && materialSendType != 422;

        return materialType == 400 && isFixedSendType;
    }

    public boolean isCoreRes() {
        return materialType == 0;
    }

    public boolean isBgData() {
        return materialSendType == 102;
    }

    public boolean isAction(){
        return materialSendType == 301;
    }

    public boolean isCombinationResource(){
        return materialSendType == 302;
    }

    /**
     * 是否为套装类型的素材
     * @return
     */
    public boolean isSuitType() {
        // New-3D mode accepts 553 to 555 and the other mode accepts 509 and 510, so the same
        // material can change answer when the global mode changes.
        if(AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
            return materialSendType == 553
                    || materialSendType == 554
                    || materialSendType == 555 ;
        }else {
            return materialSendType == 510
                    || materialSendType == 509;
        }
    }

    /** 是否属于服装类型 */
    public static boolean isClothType(int materialSendType) {
        // Both sets share 504, 506, 508 and 422; new-3D mode adds 550 to 552, while the other mode
        // adds 502.
        if(AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
            return materialSendType == 550 || materialSendType == 551
                    || materialSendType == 552 || materialSendType == 504
                    || materialSendType == 506
                    || materialSendType == 508
                    || materialSendType == 422;
        }else {
            return materialSendType == 502 || materialSendType == 504
                    || materialSendType == 506
                    || materialSendType == 508
                    || materialSendType == 422;
        }
    }

    /**
     * Mode-independent, unlike isClothType.
     */
    public static boolean isSimpleClothType(int sendType) {
        return sendType == 504 ||
                sendType == 506;
    }

    public static boolean isCanChangeColor(int materialSendType) {
        // New-3D mode drops 424 and 427 from the other mode's list; 412, 416, 428, 402 and 410
        // count as colorable in both.
        if(AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
            return materialSendType == 412
                    || materialSendType == 416
                    || materialSendType == 428
                    || materialSendType == 402
                    || materialSendType == 410;
        }else {
            return materialSendType == 412 ||
                    materialSendType == 416 ||
                    materialSendType == 424 ||
                    materialSendType == 428 ||
                    materialSendType == 402 ||
                    materialSendType == 427 ||
                    materialSendType == 410;
        }

    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Goes through the volatile field with no further locking, so a read followed by a write is
     * not atomic.
     */
    public int getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public String toString() {
        // briefPicUrl is printed under the label coverPicUrl.
        return "AbsStarMaterialEntity{" +
                "materialId=" + materialId +
                ", materialType=" + materialType +
                ", materialSendType=" + materialSendType +
                ", sex=" + sex +
                ", sort=" + sort +
                ", coverPicUrl='" + briefPicUrl + '\'' +
                ", materialUrl='" + materialUrl + '\'' +
                ", materialSize=" + materialSize +
                ", localPath='" + localPath + '\'' +
                ", isSelect=" + isSelect +
                "', materialStatus=" + materialStatus +
                "', downloadStatus=" + downloadStatus +
                '}';
    }

    //是否是三版3d的服装
    public static boolean isClothTypeForNew3D(int sendType) {
        // Unlike isClothType, this ignores the global mode and also counts the suit codes 553 to
        // 555, but it leaves out 508.
        return sendType == 550
                || sendType == 551
                || sendType == 552
                || sendType == 504
                || sendType == 506
                || sendType == 553
                || sendType == 554
                || sendType == 555
                || sendType == 422;
    }
}
