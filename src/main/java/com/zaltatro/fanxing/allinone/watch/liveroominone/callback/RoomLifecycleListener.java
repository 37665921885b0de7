package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 跟随直播间页面生命周期的代理；由代理基类的 onResume、onPause、release 通知。
 */
public interface RoomLifecycleListener {
}
