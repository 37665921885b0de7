/*
 * Room socket message about a guard: the content tells who the guard was opened for, who opened
 * it, for how many days and whether it is annual, and isBigGuard marks a year guard.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 守护的房间消息
 */
public class GuardMsg extends MobileSocketEntity {
    public Content content;
    /** 大守护（年守护） */
    public boolean isBigGuard;

    public static class Content implements BaseEntity {
        /**
         * Starts as an empty string rather than null.
         */
        public String userid = "";
        /** 1 为开通守护 */
        public int type;
        /** 为你开通的人 */
        public String sendername = "";
        /** 开通的天数 */
        public int days;
        /** 1 为年费 */
        public int annualFee;
    }
}
