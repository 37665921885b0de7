/*
 * Holds a like message for the star. parseMsg builds one from JSON with Gson. The setters let a
 * like made on this device be built by hand and marked as local.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 直播间的点赞消息（301012）：谁给主播点了几个赞。本地发出的点赞也走同一条消息，fromLocalMsg 为 true。
 */
public class LikeStarMsg extends MobileSocketEntity {

    private LikeStarContent content;
    /**
     * Stays false after parseMsg unless the JSON carries it; setFromLocalMsg marks a like built on
     * this device.
     */
    private boolean fromLocalMsg;

    /** 从消息的 JSON 读出，格式不对时为 null。 */
    public static LikeStarMsg parseMsg(String json) {
        // Null or empty text returns null before Gson is tried.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, LikeStarMsg.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public LikeStarContent getLikeStarContent() {
        return content;
    }

    public void setLikeStarContent(LikeStarContent content) {
        this.content = content;
    }

    public boolean isFromLocalMsg() {
        return fromLocalMsg;
    }

    public void setFromLocalMsg(boolean fromLocalMsg) {
        this.fromLocalMsg = fromLocalMsg;
    }

    public static class LikeStarContent implements BaseEntity {
        /**
         * count can be set but has no getter in this class.
         */
        private int count;
        private long kugouId;
        private String nickName;

        public void setCount(int count) {
            this.count = count;
        }

        public long getKugouId() {
            return kugouId;
        }

        public void setKugouId(long kugouId) {
            this.kugouId = kugouId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
