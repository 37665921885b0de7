/*
 * An event carrying the makeId of a saved rocket. The field is final, so one event always names
 * one rocket.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity;

/**
 * 一辆 DIY 座驾已保存（makeId），座驾列表据此刷新并选中它
 */
public class DiyRocketSaveEvent {
    public final String makeId;

    public DiyRocketSaveEvent(String makeId) {
        this.makeId = makeId;
    }
}
