package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 直播间里收听房间事件的一块界面（如聊天区）；事件经各自的监听方法送达，这里不另加方法。
 */
public interface RoomEventListener {
}
