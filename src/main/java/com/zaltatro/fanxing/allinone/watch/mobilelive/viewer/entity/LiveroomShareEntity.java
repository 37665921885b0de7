/*
 * One share card. The plain fields come with the share data. Java serialization and Gson skip
 * transient fields by default, so the share panel or user page fills those for each share.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;

/**
 * 直播间的一张分享卡片：主播（或嘉宾）的名字、头像、背景、文案与代表作；二维码图和开播状态由分享面板填上
 */
public class LiveroomShareEntity implements BaseEntity {
    public String nickName;
    public String userLogo;
    public boolean isVsinger;
    public SingerInfoEntity singerInfo;
    public String shareBackgroundImg;
    public String songCommentCount;
    public String songKugouIndex;
    public String repreSong;
    public String shareCopywriting;
    public String shareIcon;
    /** 1 开播中，0 未开播 */
    public transient int liveState;
    /**
     * Being transient keeps the QR bitmap out of any serialized copy of the card.
     */
    public transient Bitmap QRCodeBitmap;
    /** The room and the user whose card it is, which the user page's share fills in. */
    public transient int roomId;
    public transient long kugouId;

    public boolean isVsinger() {
        return isVsinger;
    }

    public String getShareBackgroundImg() {
        return shareBackgroundImg;
    }
}
