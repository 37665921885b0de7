package com.zaltatro.fanxing.allinone.watch.cloudmusic.entity;

/**
 * Posted after the user collected (collected true) or uncollected a song, by its hash; success
 * tells whether the cloud music service took it. A play request (visible, with content and extra)
 * asks the song window of the dynamics page to play the song.
 */
public class CloudMusicEvent {
    public boolean success;
    public String hash;
    public boolean collected;
    public boolean visible;
    public String content;
    public String extra;
}
