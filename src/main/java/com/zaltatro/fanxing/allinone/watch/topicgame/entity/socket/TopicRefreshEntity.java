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
    }
}
