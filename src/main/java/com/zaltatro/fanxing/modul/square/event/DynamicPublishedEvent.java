/*
 * Sticky bus event carrying whether publishing a square dynamic succeeded.
 */
package com.zaltatro.fanxing.modul.square.event;

/** 宇宙广场的一条动态发布完成（sticky） */
public class DynamicPublishedEvent {

    public final boolean success;

    public DynamicPublishedEvent(boolean success) {
        this.success = success;
    }
}
