/*
 * Exposes the util package's material picks under the names the camera side calls, passing each
 * argument straight through.
 */
package com.zaltatro.fanxing.virtualavatar.helper;

import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarMaterialEntity;

import java.util.List;

/**
 * The saved avatar's materials as the star's camera reads them: the picks of
 * {@link com.zaltatro.fanxing.virtualavatar.util.VirtualAvatarMaterialHelper}.
 */
public final class VirtualAvatarMaterialHelper {

    private VirtualAvatarMaterialHelper() {
    }

    /**
     * Returns the first core entry of the list, or null for a null list or when none is found.
     */
    public static VirtualAvatarMaterialEntity findCoreMaterial(List<VirtualAvatarMaterialEntity> list) {
        return com.zaltatro.fanxing.virtualavatar.util.VirtualAvatarMaterialHelper.findCoreResEntity(list);
    }

    /**
     * Uses the same mapping as the 3D star's send types.
     */
    public static MaterialType getMaterialType(int materialSendType) {
        return com.zaltatro.fanxing.virtualavatar.util.VirtualAvatarMaterialHelper.toMaterialType(materialSendType);
    }
}
