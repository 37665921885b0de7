/*
 * Holds the result of opening the hourly box: the coin amount, the button label and an ad task id,
 * with plain accessors and a toString that prints all three.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.hourlybox;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class TaskCenterHourlyBoxOpenEntity implements BaseEntity {

    private long coinNum;
    /**
     * Starts as an empty string, so getButtonText on a new object returns an empty string rather
     * than null.
     */
    private String buttonText = "";
    private long adTaskId;

    public long getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(long coinNum) {
        this.coinNum = coinNum;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public long getAdTaskId() {
        return adTaskId;
    }

    public void setAdTaskId(long adTaskId) {
        this.adTaskId = adTaskId;
    }

    @Override
    public String toString() {
        // For coinNum 5, buttonText Open and adTaskId 7 this yields
        // TaskCenterHourlyBoxOpenEntity{coinNum='5', buttonText='Open', adTaskId=7}.
        return "TaskCenterHourlyBoxOpenEntity{" +
                "coinNum='" + coinNum + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", adTaskId=" + adTaskId +
                '}';
    }
}
