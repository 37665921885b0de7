/*
 * Notified by ObserverHub of a status change, with no payload.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon;

public interface StatusObserver extends GameObserver {
    void onStatusChanged();
}
