/*
 * Name by which room panels and dialog tabs reach the room page; it only adds an optional player
 * side to ViewerHelper.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;

/**
 * 直播间的媒体上下文在房间面板、弹窗标签页里的名字：由直播间页面实现，面板通过它把消息交给页面、请求登录（即 {@link ViewerHelper}）。
 */
public interface MediaManager extends ViewerHelper {

    /** 房间的播放器一侧；不播放直播流的页面没有（null） */
    default MediaController getLiveMediaController() {
        return null;
    }
}
