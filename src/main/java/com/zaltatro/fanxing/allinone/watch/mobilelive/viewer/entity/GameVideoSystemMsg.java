/*
 * A game video system message. Content exposes its fields only through getters, with no setters,
 * and its strings start empty.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 游戏视频的系统消息
 */
public class GameVideoSystemMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        /**
         * None of these private fields has a setter, so the code outside this class can only read
         * them through the getters below.
         */
        private int role;
        private int roomId;
        private long starKid;
        private String starNickName = "";
        private int highLightType;
        /** 公屏上显示的文字 */
        private String title = "";

        /** 1 为主播自己 */
        public int getRole() {
            return role;
        }

        public int getRoomId() {
            return roomId;
        }

        public long getStarKid() {
            return starKid;
        }

        public String getStarNickName() {
            return starNickName;
        }

        public int getHighLightType() {
            return highLightType;
        }

        public String getTitle() {
            return title;
        }
    }
}
