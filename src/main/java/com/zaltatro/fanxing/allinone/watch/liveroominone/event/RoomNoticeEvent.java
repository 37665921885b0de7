package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 直播间当前不能点歌：底部栏提示原因。
 */
public class RoomNoticeEvent {
}
