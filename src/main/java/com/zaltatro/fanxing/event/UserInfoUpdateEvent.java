package com.zaltatro.fanxing.event;

/**
 * The logged-in user's info (such as the coin balance) was updated.
 */
public class UserInfoUpdateEvent {
}
