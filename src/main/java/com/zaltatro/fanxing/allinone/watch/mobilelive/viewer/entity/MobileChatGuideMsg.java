/*
 * A chat guide message. Content holds the guide kind and the guided user's identity, rich level,
 * mystic status and star VIP fields. position records where the row sits in the chat list. Content
 * mixes public fields with private ones behind accessors, and its setters let a guide be built in
 * code.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 公屏引导消息
 */
public class MobileChatGuideMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /** 2 为分享，4 为星光榜的引导 */
        public int noticeType;
        /**
         * userLogo has a setter but no getter in this class; userId, kugouId, richlevel and
         * nickname have both.
         */
        private long userId;
        private long kugouId;
        private int richlevel;
        private String nickname = "";
        private String userLogo = "";
        /**
         * These three have no accessors and are read from the fields directly.
         */
        public int mysticStatus;
        public int starvipLevel;
        public int starvipType;

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getKugouId() {
            return kugouId;
        }

        public void setKugouId(long kugouId) {
            this.kugouId = kugouId;
        }

        public int getRichlevel() {
            return richlevel;
        }

        public void setRichlevel(int richlevel) {
            this.richlevel = richlevel;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
        }
    }

    /** 这一行在公屏列表中的位置，公屏绑定它时记下 */
    private int position = -1;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Returns -1 until setPosition is called, meaning the chat list has not bound this row yet.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
