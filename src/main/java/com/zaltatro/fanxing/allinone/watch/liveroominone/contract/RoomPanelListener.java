/*
 * Room view contract with prepare and release hooks around the view's use.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

public interface RoomPanelListener extends RoomViewDelegate {
    void onPrepare();

    void onRelease();
}
