package com.zaltatro.fanxing.allinone.adapter.player;

/**
 * What the player knows of the media it plays, handed to its listeners.
 */
public class MediaInfo {
}
