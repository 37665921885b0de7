/*
 * Holds a cover's width and height as a ratio and compares ratios without division.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 封面的宽高比例（width:height）
 */
public class RoomScale implements BaseEntity {

    private int width;
    private int height;

    public RoomScale(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** 两个比例相同（宽、高交叉相乘相等）；另一个为 null 时不同 */
    public boolean isScaleEquals(RoomScale other) {
        // The long casts stop large sides from overflowing int. Example: 16:9 against 32:18 gives
        // 16*18 = 288 and 9*32 = 288, so they are equal. A 0:0 scale compares equal to any other.
        return other != null && (long) width * other.height == (long) height * other.width;
    }
}
