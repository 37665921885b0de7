package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 直播间换了房间（如“返回直播间”提示到时后回到原来的房间），房间里的界面据此重新摆放。
 */
public class RoomSwitchEvent {
}
