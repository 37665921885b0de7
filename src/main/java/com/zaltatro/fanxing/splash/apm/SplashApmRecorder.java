/*
 * Collects the figures of one splash run and reports them to two APM records. start begins the
 * timing on the time record, and the setters fill in fields. Then reportSuccess or reportFailure
 * attaches the result, request time and download time, ends the timing, and marks the rate record
 * as a success or failure.
 */
package com.zaltatro.fanxing.splash.apm;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;

/**
 * Reports one real-time splash run to the APM: its time (request and download times, and the
 * result) and its success rate, with the error of a failed run.
 */
public class SplashApmRecorder {
    private final ApmDataEnum timeData;
    private final ApmDataEnum rateData;
    /**
     * Unset values report as an empty result and times of "0".
     */
    private String result = "";
    private String requestTime = "0";
    private String downloadTime = "0";
    private String errorCode;
    private String errorStage;
    private int errorDetail;

    public SplashApmRecorder(ApmDataEnum timeData, ApmDataEnum rateData) {
        this.timeData = timeData;
        this.rateData = rateData;
    }

    public void start() {
        timeData.startTimeConsuming();
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setError(String code, String stage, int detail) {
        this.errorCode = code;
        this.errorStage = stage;
        this.errorDetail = detail;
    }

    public void reportSuccess() {
        addTimeParams();
        timeData.end();
        rateData.startRate(true);
    }

    public void reportFailure() {
        addTimeParams();
        timeData.end();
        // The error goes on the rate record only when setError gave a non-null code; a failure
        // without one is still counted as failed.
        if (errorCode != null) {
            rateData.addError(errorCode, errorStage, errorDetail);
        }
        rateData.startRate(false);
    }

    private void addTimeParams() {
        timeData.addParams("result", result);
        timeData.addParams("request_time", requestTime);
        timeData.addParams("download_time", downloadTime);
    }
}
