/*
 * Room socket message for a change in the guard ranking, with the action id, the user and a
 * first-time flag.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 守护榜变化的房间消息
 */
public class GuardRankMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 2 为守护榜变化 */
        public int actionId;
        /**
         * Starts as an empty string rather than null.
         */
        public String userId = "";
        public int firstTime;

        /**
         * True only when firstTime is exactly 1.
         */
        public boolean isFirstTime() {
            return firstTime == 1;
        }
    }
}
