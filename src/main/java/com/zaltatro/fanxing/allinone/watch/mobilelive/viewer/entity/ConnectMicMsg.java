package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A connect-mic notice of the chat list: its text.
 */
public class ConnectMicMsg extends MobileSocketEntity {

    public Content content;

    public String getMessageContent() {
        return content == null || content.msg == null ? "" : content.msg;
    }

    public static class Content implements BaseEntity {
        public String msg;
    }
}
