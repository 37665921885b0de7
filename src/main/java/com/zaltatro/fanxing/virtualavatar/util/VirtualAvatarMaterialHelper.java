package com.zaltatro.fanxing.virtualavatar.util;

import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarMaterialHelper;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarMaterialEntity;

import java.util.List;

/**
 * Picks materials out of a saved avatar's material list.
 */
public final class VirtualAvatarMaterialHelper {

    private VirtualAvatarMaterialHelper() {
    }

    /** The avatar's core resource (the model the other materials go on), or null. */
    public static VirtualAvatarMaterialEntity findCoreResEntity(List<VirtualAvatarMaterialEntity> list) {
        if (list == null) {
            return null;
        }
        for (VirtualAvatarMaterialEntity entity : list) {
            if (entity != null && entity.isVirtualAvatarCoreRes()) {
                return entity;
            }
        }
        return null;
    }

    /** The material type of a send type: the avatar's materials are sent as the 3D star's are. */
    public static MaterialType toMaterialType(int materialSendType) {
        return AbsStarMaterialHelper.getMaterialType(materialSendType);
    }
}
