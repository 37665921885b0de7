/*
 * Room lifecycle callbacks: reset, enter and exit, noble status timing, a state code and enabling.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

/**
 * 关于room的生命周期
 */
public interface RoomStateListener {
    void reset();

    void onTimeUpdate(int nobleStatus, long nobleStart);

    void onEnter();

    void onExit();

    void onStateChanged(int empty_pwd);

    void setEnabled(boolean enabled);
}
