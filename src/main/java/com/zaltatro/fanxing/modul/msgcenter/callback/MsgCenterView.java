package com.zaltatro.fanxing.modul.msgcenter.callback;

import android.app.Activity;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.modul.msgcenter.delegate.ChatListDelegate;

/**
 * 消息中心UI
 */
public interface MsgCenterView extends CountListener {
    /**
     * A view is also a CountListener, so it receives messages and count changes.
     */
    default boolean isInForeground() {
        return FanxingAppFacade.isForeground();
    }

    Activity getHostActivity();

    ChatListDelegate getChatDelegate();

    boolean isChatEnabled();

    boolean canShowNotice();

    int getUnreadCount();

    boolean isFinishing();

    /** The page is on screen (its tab shown): its video starts only then. */
    boolean isPageVisible();

    /**
     * A message for the page and its parts (the player's states, a count). Pages that take their
     * messages as onMessage get it there; a page that takes them as notifyMessage overrides it.
     */
    default void notifyMessage(Message msg) {
        onMessage(msg);
    }

    default void notifyMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        notifyMessage(message);
    }

    /** A page that takes its messages as notifyMessage gets a CountListener's messages there. */
    @Override
    default void onMessage(Message message) {
        notifyMessage(message);
    }

    /** The count travels as the message's what field. */
    @Override
    default void onCountChanged(int count) {
        notifyMessage(count);
    }

    default void sendMessage(Message msg) {
        notifyMessage(msg);
    }

    default void sendEmptyMessage(int what) {
        notifyMessage(what);
    }
}
