package com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Whether the star's room offers the topic entry (Gson).
 */
public class TopicConfigEntity implements BaseResponse {
    private boolean show;

    public boolean isShow() {
        return show;
    }
}
