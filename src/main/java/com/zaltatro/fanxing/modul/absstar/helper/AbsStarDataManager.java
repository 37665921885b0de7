/*
 * Keeps shared state in static fields: the chosen materials, the config, and label and face
 * parameter tables keyed by int. Callers install these through the setters, and each getter hands
 * back the stored object itself. addMaterial and removeMaterialBySendType edit the material list
 * in place, while isUseNew3d and isAllModelType3 decide which replacement rule addMaterial applies
 * and, in AbsLiveFaceHelper, which face items are built.
 */
package com.zaltatro.fanxing.modul.absstar.helper;

import android.util.SparseArray;

import com.zaltatro.fanxing.modul.absstar.entity.AbsStarConfigEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarFaceCustomEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;

import java.util.ArrayList;
import java.util.List;

public class AbsStarDataManager {
    private static List<AbsStarMaterialEntity> materials;
    private static AbsStarConfigEntity config;
    private static SparseArray<String> labelById = new SparseArray<>();
    private static SparseArray<List<AbsStarFaceCustomEntity>> faceParamsById = new SparseArray<>();

    public static List<AbsStarMaterialEntity> getMaterials() {
        return materials;
    }

    public static void setMaterials(List<AbsStarMaterialEntity> materials) {
        AbsStarDataManager.materials = materials;
    }

    public static AbsStarConfigEntity getConfig() {
        // A missing config falls back to createDefault() without storing it; isUseNew3d and
        // matchesSex read the field directly and never see that default.
        return config == null ? AbsStarConfigEntity.createDefault() : config;
    }

    public static void setConfig(AbsStarConfigEntity config) {
        AbsStarDataManager.config = config;
    }

    public static SparseArray<String> getLabels() {
        return labelById;
    }

    public static void setLabels(SparseArray<String> labelById) {
        AbsStarDataManager.labelById = labelById;
    }

    public static void setFaceParams(SparseArray<List<AbsStarFaceCustomEntity>> faceParamsById) {
        AbsStarDataManager.faceParamsById = faceParamsById;
    }

    public static SparseArray<List<AbsStarFaceCustomEntity>> getFaceParams() {
        return faceParamsById;
    }

    /**
     * Does nothing while materials is null, so setMaterials must first supply a list that accepts
     * add and remove. entity must not be null, because its fields are read inside the loop.
     */
    public static void addMaterial(AbsStarMaterialEntity entity) {
        if (materials != null) {
            // Both checks run on the list before the new entity is added. In this mode an entry is
            // removed when isShoesType holds for both it and the new entity, when isSkirtType
            // holds for both, or when materialType and materialSendType both match, so the new
            // entity replaces all of them.
            if (isUseNew3d() && isAllModelType3()){
                List<AbsStarMaterialEntity> remove = new ArrayList<>();
                for (AbsStarMaterialEntity dataEntity: materials){
                    if (AbsStarMaterialHelper.isShoesType(entity.materialSendType) && AbsStarMaterialHelper.isShoesType(dataEntity.materialSendType)){
                        remove.add(dataEntity);
                    }else if (AbsStarMaterialHelper.isSkirtType(entity.materialSendType) && AbsStarMaterialHelper.isSkirtType(dataEntity.materialSendType)){
                        remove.add(dataEntity);
                    }else if (dataEntity.materialType == entity.materialType && dataEntity.materialSendType == entity.materialSendType){
                        remove.add(dataEntity);
                    }
                }
                if (remove.size() > 0){
                    materials.removeAll(remove);
                }
                materials.add(entity);
            }else {
                // Classic mode counts only entries with the same materialType and
                // materialSendType, and only the last match found is passed to remove, so at most
                // one entry goes per call.
                AbsStarMaterialEntity remove = null;
                for (AbsStarMaterialEntity dataEntity : materials) {
                    if (dataEntity.materialType == entity.materialType && dataEntity.materialSendType == entity.materialSendType) {
                        remove = dataEntity;
                    }
                }
                if (remove != null) {
                    materials.remove(remove);
                }
                materials.add(entity);
            }
        }
    }

    public static void removeMaterialBySendType(int type) {
        if (materials != null) {
            AbsStarMaterialEntity target = null;
            // Keeps only the last entry with this send type, so at most one entry is removed even
            // when several match.
            for (AbsStarMaterialEntity entity : materials) {
                if (entity.materialSendType == type) {
                    target = entity;
                }
            }
            materials.remove(target);
        }
    }

    /**
     * 匹配性别
     */
    public static boolean matchesSex(int sex) {
        // Sex 0 always matches; otherwise a match needs config.sex to be 0 or equal to sex, and a
        // null config makes any non-zero sex fail. Example: sex 1 with config.sex 2 returns false,
        // while config.sex 1 or 0 returns true.
        if (sex != 0 && (config == null || config.sex != 0) && (config == null || config.sex != sex)) {
            return false;
        }
        return true;
    }

    /**
     * Empties the collections in place rather than replacing them, so materials stays non-null and
     * addMaterial keeps working; config is left unchanged.
     */
    public static void clearAll() {
        if (materials != null) {
            materials.clear();
        }
        if (labelById != null) {
            labelById.clear();
        }
        if (faceParamsById != null) {
            faceParamsById.clear();
        }
    }

    /**
     * A null or empty list counts as all type 3 and null entries are skipped; e.g. model types [3,
     * 3] give true and [3, 2] give false.
     */
    public static boolean isAllModelType3(){
        if (materials != null && materials.size() > 0){
            for (AbsStarMaterialEntity entity : materials){
                if (entity != null && entity.modelType != 3){
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isUseNew3d(){
        AbsStarConfigEntity config = AbsStarDataManager.config;
        if (config != null){
            return config.useNew3d;
        }
        return false;
    }
}
