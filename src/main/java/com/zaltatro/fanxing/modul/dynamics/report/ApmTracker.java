/*
 * Reports one operation to two APM metrics, a duration and a success rate. start begins the timer.
 * reportError discards a running timer and records a failed rate sample. reportSuccess ends a
 * running timer, or else records a successful rate sample. firstPara goes out as para1, defaulting
 * to "0".
 */
package com.zaltatro.fanxing.modul.dynamics.report;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;

public class ApmTracker {
    private ApmDataEnum timeConsuming;
    private ApmDataEnum rate;
    private String extraPara = "";
    private String firstPara = "";

    public ApmTracker(ApmDataEnum timeConsuming, ApmDataEnum rate) {
        this.timeConsuming = timeConsuming;
        this.rate = rate;
    }

    public void start(){
        timeConsuming.startTimeConsuming();
    }

    public void setExtraPara(String extraPara) {
        this.extraPara = extraPara;
    }

    public void setFirstPara(String first) {
        this.firstPara = first;
    }

    public void reportError(String errorCode, String errorMsg , int errorType){
        // On error a running timer is removed rather than ended, and the failure is recorded only
        // through the rate metric along with extraPara.
        if (timeConsuming!=null&&timeConsuming.isRunning()){
            timeConsuming.remove();
        }
        if (rate!=null){
            rate.startRate(false);
            if (TextUtils.isEmpty(firstPara)){
                rate.addParams("para1","0");
            }else {
                rate.addParams("para1", firstPara);
            }
            if (!TextUtils.isEmpty(extraPara)){
                rate.addParams("para", extraPara);
            }
            rate.addError(errorCode,errorMsg,errorType);
            rate.end();
        }
    }

    public void reportSuccess(){

        String para = "0";
        if (!TextUtils.isEmpty(firstPara)){
            para = firstPara;
        }

        // A success is counted once: through the timer when it is running, otherwise as a rate
        // sample. extraPara is not sent on success.
        if (timeConsuming!=null&&timeConsuming.isRunning()){
            timeConsuming.addParams("para1",para);
            timeConsuming.end();
        }else if (rate!=null){
            rate.startRate(true);
            rate.addParams("para1",para);
            rate.end();
        }
    }
}
