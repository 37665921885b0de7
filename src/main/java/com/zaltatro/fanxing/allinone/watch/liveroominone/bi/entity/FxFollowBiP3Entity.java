/*
 * The constructor fixes follow_id, and the other fields are set only when the follow happens
 * inside a dynamic or a video. Each field name, underscores included, is its JSON key. Numbers
 * left unset stay 0, and ids left unset stay null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 关注埋点的 p3 附加信息：被关注的对象，及关注发生在动态或视频里时的动态、视频信息。
 * 上报时整个对象转成 JSON。
 */
public class FxFollowBiP3Entity implements BaseEntity {

    private long follow_id;
    private long kugou_id;
    private String dynamics_id;
    private int dynamics_type;
    private String video_id;
    private int video_type;

    public FxFollowBiP3Entity(long followId) {
        this.follow_id = followId;
    }

    public void setKugou_id(long kugou_id) {
        this.kugou_id = kugou_id;
    }

    public void setDynamics_id(String dynamics_id) {
        this.dynamics_id = dynamics_id;
    }

    public void setDynamics_type(int dynamics_type) {
        this.dynamics_type = dynamics_type;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }
}
