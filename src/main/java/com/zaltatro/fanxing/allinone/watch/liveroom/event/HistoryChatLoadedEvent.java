/*
 * Names the room whose chat history finished loading, by its int id.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 历史公屏加载完成
 */
public class HistoryChatLoadedEvent {
    public final int roomId;

    public HistoryChatLoadedEvent(int roomId) {
        this.roomId = roomId;
    }
}
