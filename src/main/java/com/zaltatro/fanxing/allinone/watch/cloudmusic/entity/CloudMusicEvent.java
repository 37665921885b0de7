package com.zaltatro.fanxing.allinone.watch.cloudmusic.entity;

/**
 * Posted after the user collected (collected true) or uncollected a song, by its hash; success
 * tells whether the cloud music service took it.
 */
public class CloudMusicEvent {
    public boolean success;
    public String hash;
    public boolean collected;
}
