package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.BallonBoxOpenSuccessMsg;

/**
 * A balloon blind box of the room was opened.
 */
public class BalloonBoxOpenEvent {
    public final BallonBoxOpenSuccessMsg msg;

    public BalloonBoxOpenEvent(BallonBoxOpenSuccessMsg msg) {
        this.msg = msg;
    }
}
