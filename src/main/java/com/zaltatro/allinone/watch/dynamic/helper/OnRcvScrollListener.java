package com.zaltatro.allinone.watch.dynamic.helper;

/**
 * The list's scroll listener (see the album one): when scrolling stops on the last item it calls
 * the bottom hook under each name that the lists override.
 */
public class OnRcvScrollListener extends com.zaltatro.fanxing.modul.album.helper.OnRcvScrollListener {

    @Override
    public void onReachBottom() {
        super.onReachBottom();
        onLoadMore();
        onScrollToBottom();
        onBottom();
        onScrolledToEnd();
        onScrollToEnd();
    }

    public void onLoadMore() {
    }

    public void onScrollToBottom() {
    }

    public void onBottom() {
    }

    public void onScrolledToEnd() {
    }

    public void onScrollToEnd() {
    }
}
