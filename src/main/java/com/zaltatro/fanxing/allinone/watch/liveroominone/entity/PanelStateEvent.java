/*
 * Same shape as LiveRoomToggleEvent, but for the room's panels instead of its overlays.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

/**
 * 直播间的面板打开（true）或收起（false）。
 */
public class PanelStateEvent {
    public final boolean open;

    public PanelStateEvent(boolean open) {
        this.open = open;
    }
}
