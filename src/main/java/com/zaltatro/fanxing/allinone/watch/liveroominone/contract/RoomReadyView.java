/*
 * Room view contract that reports whether the view is ready.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

public interface RoomReadyView extends RoomViewDelegate {
    boolean isReady();
}
