package com.zaltatro.fanxing.allinone.common.socket.listener;

/**
 * Empty marker type that SubscriptionRegistry stores per command id.
 */
public interface Listener {
}
