/*
 * Holds a brain challenge detain notice: an event name and a nested tips entity carrying the room,
 * mini program and timing values plus the dialog's texts and images. Only getters are exposed, and
 * nothing in the class writes the fields after their defaults.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 脑力挑战的挽留通知：事件名（SignUpInform 报名通知）与挽留弹窗的数据，时间均为秒。
 */
public class BrainDetainEntity implements BaseEntity {
    /**
     * Empty by default, so getEvent returns "" rather than null when the event was never set.
     */
    private String event = "";
    /**
     * No default: getData returns null until filled, so callers check it before reading the tips.
     */
    private BrainDetainTipsEntity data;

    public String getEvent() {
        return event;
    }

    public BrainDetainTipsEntity getData() {
        return data;
    }

    /**
     * Every string field here starts empty rather than null, and the ids and times start at 0.
     */
    public static class BrainDetainTipsEntity implements BaseEntity {
        private String appId = "";
        private long kgId;
        private long roomId;
        /** 报名截止时间。 */
        private long effectiveTime;
        /** 最晚开启时间：之后不足以参与答题。 */
        private long minOpenTime;
        /** 开始出现挽留弹窗的时间。 */
        private long minTipTime;
        /** 倒计时文案，<Time> 处换成剩余秒数。 */
        private String countDownText = "";
        /**
         * Dialog texts and images; like the other strings, each getter returns "" when never set.
         */
        private String tip = "";
        private String bkgImg = "";
        private String confirmBtnText = "";
        private String confirmBtnImage = "";

        public String getAppId() {
            return appId;
        }

        public long getKgId() {
            return kgId;
        }

        public long getRoomId() {
            return roomId;
        }

        public long getEffectiveTime() {
            return effectiveTime;
        }

        public long getMinOpenTime() {
            return minOpenTime;
        }

        public long getMinTipTime() {
            return minTipTime;
        }

        public String getCountDownText() {
            return countDownText;
        }

        public String getTip() {
            return tip;
        }

        public String getBkgImg() {
            return bkgImg;
        }

        public String getConfirmBtnText() {
            return confirmBtnText;
        }

        public String getConfirmBtnImage() {
            return confirmBtnImage;
        }
    }
}
