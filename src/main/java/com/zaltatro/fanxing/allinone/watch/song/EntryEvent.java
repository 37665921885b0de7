/*
 * The list type and state flag are final and set by both constructors. The four-argument
 * constructor chains to the two-argument one, then adds the star's kugou id and song.
 */
package com.zaltatro.fanxing.allinone.watch.song;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * 动态列表里的歌曲播放入口：点了一首歌要播放（stateChanged 为 false，带主播与歌曲），
 * 或正在播的歌状态变了（stateChanged 为 true）。listType 为列表类型。
 */
public class EntryEvent {
    public final int listType;
    public final boolean stateChanged;
    /**
     * The two-argument constructor leaves this at 0, and the song at null.
     */
    public long kugouId;
    public DynamicsDetailEntity.DynamicsSong song;

    public EntryEvent(int listType, boolean stateChanged) {
        this.listType = listType;
        this.stateChanged = stateChanged;
    }

    public EntryEvent(int listType, boolean stateChanged, long kugouId, DynamicsDetailEntity.DynamicsSong song) {
        this(listType, stateChanged);
        this.kugouId = kugouId;
        this.song = song;
    }
}
