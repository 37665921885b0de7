/*
 * A room message about a share of the live room; a content block holds the notice text, its type
 * and its level.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 分享直播间的房间消息
 */
public class MobileShareMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String noticeInfo = "";
        /** 1、3 为在公屏显示的邀请 */
        public int noticeType;
        public int noticeLevel;
    }
}
