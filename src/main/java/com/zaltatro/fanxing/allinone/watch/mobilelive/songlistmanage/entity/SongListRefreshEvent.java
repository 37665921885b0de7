package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity;

/**
 * The star's song list changed (its count of songs, and whether its prices and its list are to be
 * read again).
 */
public class SongListRefreshEvent {
    public final int totalCount;
    public final boolean priceChanged;
    public final boolean listChanged;

    public SongListRefreshEvent(int totalCount, boolean priceChanged, boolean listChanged) {
        this.totalCount = totalCount;
        this.priceChanged = priceChanged;
        this.listChanged = listChanged;
    }
}
