/*
 * Describes a floating frame: display text, an image, countdown bounds with a current time, and a
 * contentType paired with contentData, which stays a raw string here. The nested content type
 * models a two-sided match with a status, a victor, status text and red and blue guess info. Both
 * guess infos are created up front, so they are non-null until replaced.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class MPFloatFrameEntity implements BaseResponse {
    public String image = "";
    public String title = "";
    public String subTitle = "";
    public int contentType;
    public String countDownText = "";
    public long countDownStartTime;
    public long countDownEndTime;
    public long currentTime;
    public String rsubTitle = "";
    public String richTitle = "";
    public String contentData = "";

    public static class MPFloatFrameContentEntity implements BaseResponse {
        public static class GuessInfo implements BaseResponse {
            /** 观点标签 */
            public String opinion = "";
            public int ticket;

        }
        /** 赛制状态 */
        public int status;
        /** 比赛结果 */
        public int victor;
        /** 比赛状态文本 */
        public String statusText = "";
        public GuessInfo red = new GuessInfo();
        public GuessInfo blue = new GuessInfo();

        public boolean autoGuess = false;

        public boolean createEvent = false;
    }

    /**
     * Leaves out rsubTitle and richTitle, so those two fields never appear in this log text.
     */
    @Override
    public String toString() {
        return "MPFloatFrameEntity{" +
                "image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", countDownText='" + countDownText + '\'' +
                ", countDownStartTime=" + countDownStartTime +
                ", countDownEndTime=" + countDownEndTime +
                ", currentTime=" + currentTime +
                ", contentType=" + contentType +
                ", contentData=" + contentData +
                '}';
    }
}
