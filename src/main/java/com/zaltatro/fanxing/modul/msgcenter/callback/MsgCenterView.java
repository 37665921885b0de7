package com.zaltatro.fanxing.modul.msgcenter.callback;

import android.app.Activity;

import com.zaltatro.fanxing.modul.msgcenter.delegate.ChatListDelegate;

/**
 * 消息中心UI
 */
public interface MsgCenterView extends CountListener {
    /**
     * A view is also a CountListener, so it receives messages and count changes.
     */
    boolean isInForeground();

    Activity getHostActivity();

    ChatListDelegate getChatDelegate();

    boolean isChatEnabled();

    boolean canShowNotice();

    int getUnreadCount();
}
