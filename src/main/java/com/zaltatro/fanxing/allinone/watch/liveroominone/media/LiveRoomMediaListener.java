package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

/**
 * 直播间的一块媒体区界面（MediaContext 的代理）；消息经 MediaContext 交给页面。
 */
public interface LiveRoomMediaListener {
}
