package com.zaltatro.fanxing.modul.playlist.grouping;

/**
 * 列表播放的记录跟踪
 */
public class PlayTracker {

    /**
     * 当前跟踪的播放记录ID，每次开始播放时重置为-1
     */
    public static long recordId = -1L;
}
