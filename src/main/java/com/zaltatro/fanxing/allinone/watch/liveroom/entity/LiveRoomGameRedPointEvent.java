package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/**
 * "更多"上的红点：type 1 游戏（value 为数量，-1 时没有），2 守护，3 侧边栏（value 小于 0 时没有）。
 */
public class LiveRoomGameRedPointEvent {
    /** 1 游戏，2 守护，3 侧边栏 */
    public final int type;
    /** 数量，小于 0 时没有红点 */
    public final int value;

    public LiveRoomGameRedPointEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
