package com.zaltatro.fanxing.shortvideo.topic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * One row of the topic list: the topic's header and the first videos of the topic.
 */
public class VideoTopicEntity implements BaseEntity {
    private String id = "";//话题id
    private String title = "";//话题名称
    private String mark = "";//话题描述
    private int participants;//参与者人数
    private List<VideoEntity> videos;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMark() {
        return mark;
    }

    public int getParticipants() {
        return participants;
    }

    public List<VideoEntity> getVideos() {
        return videos;
    }
}
