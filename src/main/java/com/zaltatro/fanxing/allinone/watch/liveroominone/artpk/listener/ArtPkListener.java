/*
 * Lets an art PK component follow the live room's mode and hand over the MessageFactory that ties
 * it into the room's lifecycle.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.listener;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;

/**
 * 随 PK 模式切换的艺术 PK 组件（闪电动效等）。
 */
public interface ArtPkListener {

    void setLiveRoomMode(LiveRoomMode mode);

    /** 组件自身的代理，用于挂到直播间的生命周期上 */
    MessageFactory asListener();
}
