/*
 * Base of the follow statistic parameters: both string fields stay null until set, and the room
 * variants extend it.
 */
package com.zaltatro.fanxing.allinone.watch.follow.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 关注埋点的参数，转成 JSON 随关注请求发送。
 */
public class FollowBiEntity implements BaseEntity {

    private String first_entrance;
    private String fo;

    public void setFirst_entrance(String first_entrance) {
        this.first_entrance = first_entrance;
    }

    public void setFo(String fo) {
        this.fo = fo;
    }
}
