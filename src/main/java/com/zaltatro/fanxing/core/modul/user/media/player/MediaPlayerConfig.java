package com.zaltatro.fanxing.core.modul.user.media.player;

/**
 * What the start-live pages ask of the media player helper that the host hands them.
 */
public class MediaPlayerConfig {
}
