/*
 * Room message for a right answer in the topic game; msg defaults to "" and both ids to 0 until
 * parsed.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.entity.socket;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 话题游戏答对的房间消息
 */
public class TopicCorrectEntity implements BaseEntity {
    public TopicCorrectSocketEntity content;

    public static class TopicCorrectSocketEntity implements BaseEntity {
        public String msg = "";
        public long starKugouId;
        public long userKugouId;
    }
}
