package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * Posted once the server has accepted a change of the user's profile, so that pages showing the user reload.
 */
public class UserInfoUpdatedEvent {
}
