/*
 * Requests topics of an int type and answers through TopicListener, with either a list of
 * TopicEntity or an error message string.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import com.zaltatro.fanxing.shortvideo.entity.TopicEntity;

import java.util.List;

/**
 * 话题选择器。
 *
 */
public interface TopicPicker {
    /**
     * 挑选指定类型话题。
     *
     * @param topicType
     * @param listener
     */
    void pickTopic(int topicType, TopicListener listener);

    interface TopicListener {
        void onTopics(List<TopicEntity> topics);

        void onError(String msg);
    }
}
