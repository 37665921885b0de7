/*
 * Room view contract with init, resume and pause hooks and a ProgressListener for position
 * updates.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

public interface RoomControlView extends RoomViewDelegate {
    void init();

    void onResume();

    void onPause();

    void setProgressListener(ProgressListener progressListener);
}
