/*
 * A business vote room message. content holds the voter, the activity and the vote count, and its
 * strings start empty.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 商业投票的房间消息
 */
public class MobileBusinessVoteMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 投票的人、活动名和票数 */
        public String fromNickName = "";
        public String actName = "";
        public int voteNum;
    }
}
