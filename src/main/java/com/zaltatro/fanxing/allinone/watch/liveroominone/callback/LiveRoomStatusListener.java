package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 关心直播间状态栏（榜单、在线人数）的代理；变化经各自的事件送达，这里不另加方法。
 */
public interface LiveRoomStatusListener {
}
