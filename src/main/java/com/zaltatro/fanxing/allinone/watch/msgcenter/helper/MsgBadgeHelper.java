package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.sdk.im.redpoint.UnreadRedPointManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgUnreadChangedEvent;

/**
 * The unread count of the private messages and whether their red point shows. A change of the
 * count is posted as MsgUnreadChangedEvent.
 */
public class MsgBadgeHelper implements UnreadRedPointManager {

    private static final MsgBadgeHelper INSTANCE = new MsgBadgeHelper();

    private int unreadCount;
    private boolean redPointShown;

    public static MsgBadgeHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public synchronized boolean hasUnread() {
        return unreadCount > 0;
    }

    @Override
    public synchronized boolean isRedPointShown() {
        return redPointShown;
    }

    /** Whether the private messages' badge applies: only a logged-in user has private messages. */
    public boolean isEnabled() {
        return UserSession.isLogin();
    }

    /** Stores the new unread count (negative counts as 0) and whether the red point shows. */
    @Override
    public void updateRedPoint(int count, boolean show) {
        boolean changed;
        int newCount = Math.max(count, 0);
        synchronized (this) {
            changed = newCount != unreadCount;
            unreadCount = newCount;
            redPointShown = show;
        }
        if (changed) {
            EventBus2.getInstance().post(new MsgUnreadChangedEvent(newCount));
        }
    }
}
