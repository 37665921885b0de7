package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 直播间内容视图
 */
public interface RoomContentView extends ViewBinder {

}
