/*
 * Entry configuration for chat bubbles: a show flag held as an int and a tips text that starts
 * empty.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class ChatBubbleEnterConfigEntity implements BaseEntity {
    public int isShow;
    public String tips;

    public ChatBubbleEnterConfigEntity() {
        this.tips = "";
    }
}
