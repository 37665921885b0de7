/*
 * A room message carrying a single text in content.content, which stays an empty string until a
 * value is assigned.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 财神撒币的房间消息
 */
public class WealthGodSendCoinNoticeMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String content = "";
    }
}
