/*
 * Notified by ObserverHub with whether the screen is now full.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon;

public interface ScreenObserver extends GameObserver {
    void onScreenChanged(boolean isFull);
}
