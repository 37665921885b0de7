package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import com.zaltatro.fanxing.allinone.common.module.mv.MvStatusInfo;

/**
 * An MV of the room was recorded or goes on being recorded (its cmd says which).
 */
public class MvStatusEvent {
    public final MvStatusInfo mvStatus;

    public MvStatusEvent(MvStatusInfo mvStatus) {
        this.mvStatus = mvStatus;
    }
}
