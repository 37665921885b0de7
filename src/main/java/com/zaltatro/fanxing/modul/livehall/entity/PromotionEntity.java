package com.zaltatro.fanxing.modul.livehall.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import org.json.JSONObject;

/**
 * One page of a game category's promotion banner. jumpType says what appUrl holds: a room id, a
 * web address, the reward square's settings or a topic.
 */
public class PromotionEntity implements BaseResponse {
    public static final int JUMP_ROOM = 1;
    public static final int JUMP_H5 = 2;
    public static final int JUMP_REWARD_SQUARE = 3;
    public static final int JUMP_TOPIC = 4;

    public String key;
    public String name;
    public String imgUrl;
    public String appUrl;
    public int jumpType;

    public boolean jumpToRoom() {
        return jumpType == JUMP_ROOM;
    }

    public boolean jumoToH5() {
        return jumpType == JUMP_H5;
    }

    public boolean jumpToRewardSquare() {
        return jumpType == JUMP_REWARD_SQUARE;
    }

    public boolean jumpToTopic() {
        return jumpType == JUMP_TOPIC;
    }

    /** The topic of a topic page: appUrl is either the topic or a JSON object with a "topic". */
    public String getTopic() {
        if (TextUtils.isEmpty(appUrl)) {
            return null;
        }
        String url = appUrl.trim();
        if (url.startsWith("{")) {
            try {
                return new JSONObject(url).optString("topic", null);
            } catch (Exception e) {
                return null;
            }
        }
        return url;
    }
}
