/*
 * Socket message for a user following or unfollowing the anchor, with the action and user details
 * in content. When the public-screen row is used to show a room entry, only enterRoomMsg is set
 * and content stays null, so readers must check content before using it.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;

/**
 * 用户 关注或取消关注主播
 */
public class MobileFollowMsg extends MobileSocketEntity {

    /**
     * 取消关注
     */
    public static final int TYPE_UNFOLLOW = 0;

    /**
     * 关注
     */
    public static final int TYPE_FOLLOW = 1;

    /**
     * 1 when the broadcast came from a manual follow tap; 0 by default.
     */
    public int isFollowClicked = 0;   //是否是手动点击关注产生的广播

    public Content content;

    /** 进房消息：公屏里的进房行借用关注消息显示，此时 content 为空 */
    public EnterRoomMsg enterRoomMsg;

    public static class Content implements BaseEntity {

        /**
         * 0=取消关注，1=关注
         */
        public int actionType;

        public long userId;

        public long userKugouId;

        public String nickName;

        public String starNickName;

        public int richLevel;

    }

}
