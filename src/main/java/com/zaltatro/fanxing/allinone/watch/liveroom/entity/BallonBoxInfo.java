package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The balloon blind box entrance of the room (balloon/blindBox/entranceInfo): whether the box
 * shows, the server's time when it answered and the time the activity ends.
 */
public class BallonBoxInfo implements BaseResponse {

    public boolean show;
    public long serverTime;
    public long endTime;

    /**
     * Brings both times to milliseconds (the server may give them in seconds) and hides a box
     * whose end has already passed.
     */
    public void correctInfo() {
        if (serverTime > 0 && serverTime < 100000000000L) {
            serverTime *= 1000;
        }
        if (endTime > 0 && endTime < 100000000000L) {
            endTime *= 1000;
        }
        if (show && endTime <= serverTime) {
            show = false;
        }
    }
}
