/*
 * Local state for four paired conditions (follow, beanfan, gift, chat), each with a "has" flag, an
 * "is" flag and a text, plus a token. clear() resets the whole object so it can be reused.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PLotteryStatusLocalEntity implements BaseEntity {
    public boolean hasFollow;
    public boolean isFollow;

    public boolean hasBeanfan;
    public boolean isBeanfan;

    public boolean hasGift;
    public boolean isGift;

    public boolean hasChat;
    public boolean isChat;

    public String textFollow;
    public String textBeanfan;
    public String textGift;
    public String textChat;

    public String token;

    /**
     * Booleans go back to false, and strings become the empty string rather than null, so after a
     * clear every text can be read without a null check.
     */
    public void clear() {
        hasFollow = false;
        isFollow = false;

        hasBeanfan = false;
        isBeanfan = false;

        hasGift = false;
        isGift = false;

        hasChat = false;
        isChat = false;

        textFollow = "";
        textBeanfan = "";
        textGift = "";
        textChat = "";
        token = "";
    }
}
