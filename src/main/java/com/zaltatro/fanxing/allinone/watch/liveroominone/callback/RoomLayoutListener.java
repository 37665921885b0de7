package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 跟随直播间布局（视频区大小、横竖屏）调整自己的代理；变化经 LiveLayoutEvent、VideoSizeEvent 送达。
 */
public interface RoomLayoutListener {
}
