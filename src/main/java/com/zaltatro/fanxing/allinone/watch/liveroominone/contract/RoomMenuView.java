/*
 * Room view contract for a menu: showing it, refreshing its entries, and resume and pause hooks.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

public interface RoomMenuView extends RoomViewDelegate {
    void show2();

    void refreshMenu();

    void onResume();

    void onPause();
}
