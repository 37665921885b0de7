/*
 * An activity lucky message between two users, given by nickname. isFreeVote tells a paid vote
 * apart from a free one.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 活动幸运奖的房间消息
 */
public class MobileActivieLuckyMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String fromNickName = "";
        public String toNickName = "";
        /** 0 为付费投票 */
        public int isFreeVote;
    }
}
