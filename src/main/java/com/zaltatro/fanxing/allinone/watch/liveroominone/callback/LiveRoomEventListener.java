package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 直播间里收听直播间事件的一块界面；事件经各自的 EventBus 方法送达，这里不另加方法。
 */
public interface LiveRoomEventListener {
}
