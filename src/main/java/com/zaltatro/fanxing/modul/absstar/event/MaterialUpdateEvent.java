package com.zaltatro.fanxing.modul.absstar.event;

import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;

/**
 * Posted when a material's state changed (downloaded, bought), so the lists that show it refresh
 * its item.
 */
public class MaterialUpdateEvent {
    public final AbsStarMaterialEntity material;

    public MaterialUpdateEvent(AbsStarMaterialEntity material) {
        this.material = material;
    }
}
