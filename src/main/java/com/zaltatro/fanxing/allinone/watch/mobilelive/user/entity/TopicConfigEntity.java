package com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * Whether the star's room offers the topic entry, and the hot topics the star may start (Gson).
 */
public class TopicConfigEntity implements BaseResponse {
    private boolean show;
    private List<TopicEntity> topicList;

    public boolean isShow() {
        return show;
    }

    public List<TopicEntity> getTopicList() {
        return topicList;
    }

    /** A hot topic: its question, its two sides and how many minutes its vote runs. */
    public static class TopicEntity implements BaseEntity {
        private long voteId;
        private String title;
        private String optionL;
        private String optionR;
        private int time;

        public long getVoteId() {
            return voteId;
        }

        public String getTitle() {
            return title;
        }

        public String getOptionL() {
            return optionL;
        }

        public String getOptionR() {
            return optionR;
        }

        public int getTime() {
            return time;
        }
    }
}
