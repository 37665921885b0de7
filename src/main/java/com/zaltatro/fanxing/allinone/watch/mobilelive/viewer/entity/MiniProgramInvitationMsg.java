/*
 * Content is nested two levels deep. The message's content names the mini program and its open
 * mode, and that content's own content field is the Card with the invitation's logo and texts.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 房内公聊的小程序邀请（303415）：点开哪个小程序（id、名字、打开方式）和邀请卡上的图标与文字。
 */
public class MiniProgramInvitationMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String appId = "";
        public String appName = "";
        public int appMode;
        public Card content;
    }

    public static class Card implements BaseEntity {
        public String logo = "";
        public String title = "";
        public String subTitle = "";
        public String buttonText = "";
    }
}
