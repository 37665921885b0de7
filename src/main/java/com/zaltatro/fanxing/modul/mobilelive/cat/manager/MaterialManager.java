package com.zaltatro.fanxing.modul.mobilelive.cat.manager;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.modul.absstar.event.FinishEvent;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarDecorateEntity;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarMaterialEntity;
import com.zaltatro.fanxing.virtualavatar.event.AvatarChangedEvent;
import com.zaltatro.fanxing.virtualavatar.store.AvatarSelectionStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The cat face materials of the star's picked avatar ({@link AvatarSelectionStore}): the list page
 * shows them, and the one applied becomes the avatar's material of its kind.
 */
public class MaterialManager {

    private MaterialManager() {
    }

    /** The picked avatar's materials but its core resource (the model they go on); empty without one. */
    public static List<VirtualAvatarMaterialEntity> getMaterials() {
        List<VirtualAvatarMaterialEntity> materials = new ArrayList<>();
        VirtualAvatarDecorateEntity.VirtualAvatarSaveData saveData = AvatarSelectionStore.getSaveData();
        if (saveData == null || saveData.list == null) {
            return materials;
        }
        for (VirtualAvatarMaterialEntity entity : saveData.list) {
            if (entity != null && !entity.isVirtualAvatarCoreRes() && entity.materialStatus != 0) {
                materials.add(entity);
            }
        }
        return materials;
    }

    /**
     * The material takes the place of the avatar's material of the same kind (send type); the
     * avatar's pages hear that it changed, and the choice pages close.
     */
    public static void applyMaterial(Activity activity, VirtualAvatarMaterialEntity material) {
        VirtualAvatarDecorateEntity.VirtualAvatarSaveData saveData = AvatarSelectionStore.getSaveData();
        if (material == null || saveData == null) {
            if (activity != null) {
                FxToast.show(activity, "请选择猫脸形象");
            }
            return;
        }
        if (saveData.list == null) {
            saveData.list = new ArrayList<>();
        }
        List<VirtualAvatarMaterialEntity> sameKind = new ArrayList<>();
        for (VirtualAvatarMaterialEntity entity : saveData.list) {
            if (entity != null && entity.materialSendType == material.materialSendType) {
                sameKind.add(entity);
            }
        }
        saveData.list.removeAll(sameKind);
        saveData.list.add(material);
        AvatarSelectionStore.setSaveData(saveData);
        EventBus2.getDefault().post(new AvatarChangedEvent());
        EventBus2.getDefault().post(new FinishEvent());
    }
}
