/*
 * Lets the topic code on the publish page record and check the attachment types a topic allows,
 * apply chosen topics, and report hot topics that clash with a type.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import com.zaltatro.fanxing.modul.dynamics.entity.DynamicEditHotTopicEntity;

import java.util.List;

/**
 * 发动态页的话题回调：话题支持的附件类型及话题的应用。
 */
public interface TopicEditCallback {
    void saveTopicTypes(String topic, String types);

    void applyTopics(List<String> topics);

    boolean checkTypeSupported(String topicName, String topicTypes);

    void onHotTopicUnsupported(int unsupportedType, List<DynamicEditHotTopicEntity.HotTopicContentEntity> contents);
}
