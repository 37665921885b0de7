package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 关心直播间状态（开播、下播、切房）的代理；状态经各自的事件送达，这里不另加方法。
 */
public interface LiveRoomStateListener {
}
