/*
 * Contract for reading and updating an unread count and red-point visibility.
 */
package com.zaltatro.fanxing.allinone.sdk.im.redpoint;

public interface UnreadRedPointManager {
    int getUnreadCount();

    boolean hasUnread();

    boolean isRedPointShown();

    void updateRedPoint(int i, boolean z);
}
