package com.zaltatro.fanxing.modul.mobilelive.starSticker.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Event that starts (true) or stops (false) the camera's hand detection.
 */
public class HandDetectionSwitchEvent implements BaseResponse {
    private final boolean start;

    public HandDetectionSwitchEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
