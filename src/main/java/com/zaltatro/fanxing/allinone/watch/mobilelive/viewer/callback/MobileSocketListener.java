package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback;

/**
 * 手机直播间公聊区消息的回调。
 */
public interface MobileSocketListener {

    /** A tap on a chat row hands the row's message back to the room (chat delegate). */
    interface MessageListener<T> {
        void onMessageClick(T entity);
    }
}
