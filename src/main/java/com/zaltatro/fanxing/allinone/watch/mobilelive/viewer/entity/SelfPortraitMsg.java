/*
 * A self-portrait chat line: content carries the text, an icon flag, the portrait's id and title,
 * and a star id, all read through getters only.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 主播自画像消息：公聊区的一行文字，点开画像页。
 */
public class SelfPortraitMsg extends MobileSocketEntity {
    public Content content;

    /**
     * Returns the public field as it is; this is null when no content was set, so callers check it
     * before using the nested getters.
     */
    public Content getContent() {
        return content;
    }

    public static class Content implements BaseEntity {
        private String message = "";
        /** 1 时不显示图标 */
        private int type;
        /**
         * portraitId is a string here that defaults to "", while starKid is a long that defaults
         * to 0.
         */
        private String portraitId = "";
        private String title = "";
        private long starKid;

        public String getMessage() {
            return message;
        }

        public int getType() {
            return type;
        }

        public String getPortraitId() {
            return portraitId;
        }

        public String getTitle() {
            return title;
        }

        public long getStarKid() {
            return starKid;
        }
    }
}
