/*
 * A topic notice for the chat; the type in content marks a finished topic and notice holds the
 * text.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 话题提示的公屏消息
 */
public class TopicNoticeMsg extends MobileSocketEntity {

    /** 话题结束的提示 */
    public static final int TYPE_FINISH = 1;

    public Content content;

    public boolean isFinishType() {
        // False when content is null or its type is anything other than 1.
        return content != null && content.type == TYPE_FINISH;
    }

    public String getNoticeStr(Context context) {
        // Never returns null: a null content or a null notice gives "". The context argument is
        // not read.
        return content == null || content.notice == null ? "" : content.notice;
    }

    public static class Content implements BaseEntity {
        public int type;
        public String notice;
    }
}
