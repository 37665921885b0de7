package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 关心房间状态（登录、关注、粉丝团）的代理；变化经各自的事件送达。
 */
public interface RoomStatusListener {
}
