package com.zaltatro.fanxing.allinone.watch.fansteam.event;

/**
 * 引导观众加入粉丝团（发言后、还没有粉丝团的房间只引导一次）。
 */
public class FansTeamEvent {
}
