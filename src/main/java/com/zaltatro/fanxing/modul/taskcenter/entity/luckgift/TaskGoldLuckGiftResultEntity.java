package com.zaltatro.fanxing.modul.taskcenter.entity.luckgift;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Result of a luck gift draw: hasPrize 1 when a gift was won, with its name and picture.
 */
public class TaskGoldLuckGiftResultEntity implements BaseEntity {
    private int hasPrize;
    private String name;
    private String imagePath;

    public int getHasPrize() {
        return hasPrize;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }
}
