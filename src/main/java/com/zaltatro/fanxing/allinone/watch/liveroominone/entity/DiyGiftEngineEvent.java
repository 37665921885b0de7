package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

/**
 * The DIY gift engine was taken over by a page outside the room (LiveRoomConfig.setDiyGiftEngineActive).
 */
public class DiyGiftEngineEvent {
}
