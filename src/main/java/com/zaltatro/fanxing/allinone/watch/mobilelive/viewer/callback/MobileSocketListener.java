package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback;

import com.zaltatro.fanxing.allinone.common.socket.callback.SocketCallback;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;

/**
 * 手机直播间公聊区消息的回调。
 */
public interface MobileSocketListener {

    /** A tap on a chat row hands the row's message back to the room (chat delegate). */
    interface MessageListener<T> {
        void onMessageClick(T entity);
    }

    /** 一位用户进了房间：公屏把他加进观众信息 */
    interface Callback {
        void onUserEnter(long userId, long kugouId, int richLevel, String nickname, String extJson, byte[] extBytes);
    }

    /** The room socket's pushes that the chat registered for go to onBackThreadReceiveMessage. */
    interface MsgHandler extends SocketCallback {
        void onBackThreadReceiveMessage(SocketMessage socketMessage);

        @Override
        default void onPush(SocketMessage message) {
            onBackThreadReceiveMessage(message);
        }
    }
}
