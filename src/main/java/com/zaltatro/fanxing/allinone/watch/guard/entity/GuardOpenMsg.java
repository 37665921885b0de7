/*
 * Room socket message sent when a guard is opened; its content holds the user's id and a
 * first-opening flag.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 开通守护的房间消息
 */
public class GuardOpenMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public long userId;
        /** 1 为第一次开通 */
        public int firstTime;

        /**
         * True only for the value 1; 0 or any other value means not the first time.
         */
        public boolean isFirstTime() {
            return firstTime == 1;
        }
    }
}
