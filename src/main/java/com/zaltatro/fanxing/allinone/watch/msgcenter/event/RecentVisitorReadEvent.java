package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

/**
 * Posted when the user has read the list of recent visitors, so their unread count is cleared.
 */
public class RecentVisitorReadEvent {
}
