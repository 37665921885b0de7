/*
 * Holds a short video's id and cover review status, both private; only the id has a getter.
 */
package com.zaltatro.fanxing.modul.me.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 作品封面的审核状态（按短视频 id）
 */
public class VideoCoverStateEntity implements BaseEntity {
    private String shortVideoId = "";
    private int status;

    public String getShortVideoId() {
        return shortVideoId;
    }
}
