package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/**
 * 打开直播间"更多"菜单的参数。
 */
public class RoomEnterParams {
    /** 从侧边栏打开 */
    public final boolean fromSlide;

    public RoomEnterParams(boolean fromSlide) {
        this.fromSlide = fromSlide;
    }
}
