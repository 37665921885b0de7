/*
 * ViewBinder notified when the room becomes ready and when it closes.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

public interface RoomPageView extends ViewBinder {
    void onRoomReady();

    void onRoomClosed();
}
