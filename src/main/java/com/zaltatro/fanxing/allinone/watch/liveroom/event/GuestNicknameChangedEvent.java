package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The guest's nickname was changed (NicknameHelper holds the new one).
 */
public class GuestNicknameChangedEvent {
}
