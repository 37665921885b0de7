/*
 * Room message that refreshes the topic game; type picks what changes, msg and topicId default to
 * "", and the options and answer start as null.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 话题游戏刷新的房间消息
 */
public class TopicRefreshEntity implements BaseEntity {
    public TopicGameSocketEntity content;

    public static class TopicGameSocketEntity implements BaseEntity {
        public String msg = "";
        public long starKugouId;
        /** 1 reload the topic, 2 its answer and votes changed, 3 hide it */
        public int type;
        public String topicId = "";
        public int totalOne;
        public int totalTwo;
        public String optionOne;
        public String optionTwo;
        public String answer;
    }
}
