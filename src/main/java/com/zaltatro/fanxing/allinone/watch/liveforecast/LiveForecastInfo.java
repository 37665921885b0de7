package com.zaltatro.fanxing.allinone.watch.liveforecast;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A star's next live forecast: whether one is set (hasPreview), its day, its hour and its text.
 */
public class LiveForecastInfo implements BaseResponse {
    private boolean hasPreview;
    private String dayStr;
    private String hourStr;
    private String content;

    public boolean isHasPreview() {
        return hasPreview;
    }

    public String getDayStr() {
        return dayStr;
    }

    public String getHourStr() {
        return hourStr;
    }

    public String getContent() {
        return content;
    }
}
