/*
 * Holds only a nested listener, through which the chat list reports its scroll state and vertical
 * scroll distance to its host.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback;

/**
 * 公屏列表的宿主。
 */
public interface ChatListCallback {

    /** 公屏列表（ChatRecyclerView）的滚动交给宿主 */
    interface ScrollListener {
        void onChatListScrollStateChanged(int newState);

        void onChatListScrolled(int dy);
    }
}
