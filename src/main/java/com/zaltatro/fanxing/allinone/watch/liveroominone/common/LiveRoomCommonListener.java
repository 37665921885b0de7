package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;

/**
 * 关心直播间模式（普通、PK、才艺秀……）变化的代理。
 */
public interface LiveRoomCommonListener {

    /** 不关心模式的代理不用实现 */
    default void onLiveRoomModeChanged(LiveRoomMode mode) {
    }

    /** 同 onLiveRoomModeChanged（PK 的代理用这个名字） */
    default void onRoomModeChanged(LiveRoomMode mode) {
    }

    /** 代理所在的功能停用了，收起它的界面 */
    default void onDeactivate() {
    }
}
