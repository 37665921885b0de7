/*
 * Event that carries the follow-change JSON it was built with, kept as the same reference that was
 * passed in.
 */
package com.zaltatro.fanxing.allinone.common.user.event;

import org.json.JSONObject;

/**
 * 关注关系变化，带关注信息（对方id、是否关注）
 */
public class UserFollowEvent {

    public final JSONObject followInfo;

    public UserFollowEvent(JSONObject followInfo) {
        this.followInfo = followInfo;
    }
}
