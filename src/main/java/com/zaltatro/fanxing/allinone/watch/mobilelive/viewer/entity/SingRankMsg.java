/*
 * Socket message for the singing rank, whose Content holds a nickname, avatar, room id and
 * message; none of these fields has a default value.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * @Description 歌唱排行消息
 */
public class SingRankMsg extends MobileSocketEntity {

    public Content content;

    public static class Content implements BaseEntity {
        //昵称
        public String nickName;
        //头像
        public String userLogo;
        // 直播间ID
        public int roomId;
        // 消息
        public String msg;
    }
}
