/*
 * Each instance holds one report's values, fixed at construction. report() posts them with the
 * common params and starts the request without a callback, so it can be called again to send the
 * same values.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * 上报一次短视频观看或互动：视频、起止时间、动作与附加信息，不关心结果
 */
public class WatchTimeReporter {

    private final String videoId;
    private final int startTime;
    private final long endTime;
    private final String action;
    private final String extra;

    public WatchTimeReporter(String videoId, int startTime, long endTime, String action, String extra) {
        this.videoId = videoId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.action = action;
        this.extra = extra;
    }

    /**
     * Only extra gets a default: a null extra is sent as an empty string, and the other values are
     * sent as given.
     */
    public void report() {
        HttpClientFactory.create().url("https://service.example/mfx-shortvideo/video/watch").post()
                .apiPath(VideoApiPaths.WATCH_TIME).withCommonParams()
                .addParam("video_id", videoId)
                .addParam("start_time", startTime)
                .addParam("end_time", endTime)
                .addParam("action", action)
                .addParam("extra", extra != null ? extra : "")
                .start();
    }
}
