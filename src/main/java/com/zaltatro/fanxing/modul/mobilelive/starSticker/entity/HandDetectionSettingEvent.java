package com.zaltatro.fanxing.modul.mobilelive.starSticker.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Event that sets the animation resource of one gesture type for the camera's hand detection; an
 * empty path clears it.
 */
public class HandDetectionSettingEvent implements BaseResponse {
    private final int type;
    private final String resourcePath;

    public HandDetectionSettingEvent(int type, String resourcePath) {
        this.type = type;
        this.resourcePath = resourcePath;
    }

    public int getType() {
        return type;
    }

    public String getResourcePath() {
        return resourcePath;
    }
}
