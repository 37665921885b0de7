/*
 * Both fields are final and set once by the constructor, so receivers cannot change the values.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity;

/**
 * 主播点歌单的歌曲数：count 为点歌单里的歌数；changed 为 true 时是主播在预设歌单页增删后的新数，
 * false 时是点歌单列表加载到的总数。
 */
public class PresetCountEvent {
    public final int count;
    public final boolean changed;

    public PresetCountEvent(int count, boolean changed) {
        this.count = count;
        this.changed = changed;
    }
}
