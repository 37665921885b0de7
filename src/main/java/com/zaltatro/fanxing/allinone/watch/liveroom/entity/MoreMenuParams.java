/*
 * Carries one fixed flag to the code that opens the room's more menu.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/**
 * 打开直播间"更多"菜单的参数。
 */
public class MoreMenuParams {
    /** 从侧边栏打开 */
    public final boolean fromSlide;

    public MoreMenuParams(boolean fromSlide) {
        this.fromSlide = fromSlide;
    }
}
