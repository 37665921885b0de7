package com.zaltatro.fanxing.virtualavatar.util;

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
}
