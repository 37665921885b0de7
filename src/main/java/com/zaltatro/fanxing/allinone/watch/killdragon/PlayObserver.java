/*
 * Notified by ObserverHub when the playing state changes.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon;

public interface PlayObserver extends GameObserver {

    void onPlayingChanged(boolean isPlaying);
}
