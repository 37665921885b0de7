/*
 * Lottery socket message whose private content has no setter here. getContentMsg returns its msg,
 * or "" when content is null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class GiftLotteryMSg extends MobileSocketEntity {

    private Content content;

    public String getContentMsg() {
        return content != null ? content.getMsg() : "";
    }

    public static class Content implements BaseEntity{
        private String msg = "";

        public String getMsg() {
            return msg;
        }
    }

}
