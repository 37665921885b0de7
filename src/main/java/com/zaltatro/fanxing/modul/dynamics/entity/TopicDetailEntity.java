package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The answer of the topic query by its text (TopicQueryApi.queryTopic): the topic's id (empty
 * when no such topic is online), its cover picture and its one-line introduction.
 */
public class TopicDetailEntity implements BaseEntity {
    private String id;
    private String img;
    private String detail;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getDetail() {
        return detail;
    }
}
