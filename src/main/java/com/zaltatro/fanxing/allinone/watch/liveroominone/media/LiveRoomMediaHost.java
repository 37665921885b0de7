package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

/**
 * 直播间页面交给房间里各块界面的宿主，同 {@link MediaManager}：由直播间页面实现。
 */
public interface LiveRoomMediaHost extends MediaManager {
}
