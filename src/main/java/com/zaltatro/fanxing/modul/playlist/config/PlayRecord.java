package com.zaltatro.fanxing.modul.playlist.config;

/** The room whose video cover was playing when the user entered it from a list. */
public class PlayRecord {
    public static long lastPlayingRoomId;
}
