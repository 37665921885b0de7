/*
 * Keeps the last broadcast the page accepted. updateBroadcast swaps in a new value only when
 * contents differ; a swap between two non-null broadcasts stores it but returns false.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

public class PlayBroadcastHolder {
    private PlayBroadcastEntity broadcast;

    public PlayBroadcastEntity getBroadcast() {
        return broadcast;
    }

    /**
     * 内容不同时更新；广播卡片由有变无或由无变有时返回 true，通知刷新
     */
    public boolean updateBroadcast(PlayBroadcastEntity newBroadcast) {
        boolean isContentEquals = false;

        // Two nulls match; otherwise equals is tried from each side, and either one returning true
        // keeps the stored instance.
        if (newBroadcast == null && broadcast == null
                || newBroadcast != null && newBroadcast.equals(broadcast)
                || broadcast != null && broadcast.equals(newBroadcast)) {


            isContentEquals = true;
        }

        boolean isRefreshRequired = false;
        if (newBroadcast == null && broadcast != null || broadcast == null && newBroadcast != null) {
            isRefreshRequired = true;
        }

        if (!isContentEquals) {
            broadcast = newBroadcast;
        }

        return isRefreshRequired;
    }
}
