/*
 * Implemented by window parts that follow the playing room's lifecycle.
 */
package com.zaltatro.fanxing.allinone.watch.floating.component;

/**
 * 直播悬浮窗的一个部件：悬浮窗开始播放某个房间时得知房间号，悬浮窗销毁或换房间时释放。
 */
public interface FloatingListener {
    void onStart(int roomId);

    void release();
}
