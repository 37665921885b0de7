/*
 * Vote message of a topic; unlike the other topic messages it extends MobileSocketEntity, and msg,
 * question and topicId default to "" rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 话题投票消息（302378）：公聊区的投票文字，和话题两个选项的票数。
 */
public class TopicVoteEntity extends MobileSocketEntity {
    public TopicVoteSocketEntity content;

    public static class TopicVoteSocketEntity implements BaseEntity {
        public String msg = "";
        /** 投票的问题，空时不显示 */
        public String question = "";
        public long starKugouId;
        public String topicId = "";
        public int totalOne;
        public int totalTwo;
    }
}
