/*
 * A party-room chat line saying one user followed another; the text arrives ready-made in
 * followContent, which is empty by default.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 派对房公聊区的用户关注用户消息
 */
public class PartyRoomUserFollowMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements com.zaltatro.fanxing.allinone.common.base.BaseEntity {
        /** 公聊区展示的关注文字 */
        public String followContent = "";
    }
}
