package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 粉丝团信息刷新
 */
public class FansInfoUpdateEvent {
}
