/*
 * An immutable result of lighting the plate, with the room, the outcome and the scene it was lit
 * from.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.event;

/**
 * 点亮灯牌的结果
 */
public class LightPlateResultEvent {
    public final int roomId;
    public final boolean success;
    /** 点亮的入口，5 为公屏 */
    public final int scene;

    public LightPlateResultEvent(int roomId, boolean success, int scene) {
        this.roomId = roomId;
        this.success = success;
        this.scene = scene;
    }
}
