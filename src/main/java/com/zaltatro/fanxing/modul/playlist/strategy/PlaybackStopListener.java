/*
 * Notified by ListVideoPlayStrategy.stop when playback actually changes to stopped.
 */
package com.zaltatro.fanxing.modul.playlist.strategy;

public interface PlaybackStopListener {
    void onStop();
}
