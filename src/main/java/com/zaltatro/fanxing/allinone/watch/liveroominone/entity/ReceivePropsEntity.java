package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 收到道具的房间消息
 */
public class ReceivePropsEntity implements BaseEntity {
    /**
     * Has no default, so it stays null unless set; check it before reading the notice.
     */
    public Content content;

    public static class Content implements BaseEntity {
        /**
         * Starts as an empty string, and nothing in this class changes it.
         */
        private String notice = "";

        public String getNotice() {
            return notice;
        }
    }
}
