package com.zaltatro.fanxing.allinone.watch.liveforecast;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The star's saved live forecast: its start and end (ms; a start of 0 means none is saved), its
 * text, whether it is on (openType 1), whether the text may be set (contentSwitch 1) and a notice
 * for a forecast that has expired.
 */
public class LiveForecastConfigBean implements BaseResponse {
    private long startTime;
    private long endTime;
    private String content;
    private String expireMsg;
    private int openType;
    private int contentSwitch;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getContent() {
        return content;
    }

    public String getExpireMsg() {
        return expireMsg;
    }

    public boolean isOpenType() {
        return openType == 1;
    }

    public boolean isContentSwitch() {
        return contentSwitch == 1;
    }
}
