package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * The logged-in user's nickname was changed on the server; the user's info is being refreshed.
 */
public class UserNicknameChangedEvent {
}
