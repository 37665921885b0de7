/*
 * The new song's title and singer, both set at once so a listener reads them as one pair.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 主播唱的歌换了（歌词里看到的新歌）：歌名与歌手
 */
public class SongChangedEvent {
    public final String songName;
    public final String singerName;

    public SongChangedEvent(String songName, String singerName) {
        this.songName = songName;
        this.singerName = singerName;
    }
}
