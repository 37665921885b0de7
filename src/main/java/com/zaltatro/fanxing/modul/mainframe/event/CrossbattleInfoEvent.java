package com.zaltatro.fanxing.modul.mainframe.event;

import com.zaltatro.fanxing.modul.mainframe.entity.CrossbattleInfoEntity;

/**
 * Posted when new cross-room battle information arrives outside the list's own requests.
 */
public class CrossbattleInfoEvent {
    private final CrossbattleInfoEntity info;

    public CrossbattleInfoEvent(CrossbattleInfoEntity info) {
        this.info = info;
    }

    public CrossbattleInfoEntity getInfo() {
        return info;
    }
}
