/*
 * Wraps a room socket message whose payload sits in content, a flat entity of plain fields; the
 * string fields start as empty strings, and numbers left unset read as zero.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 团队红包被领取的房间消息：领取人昵称、抢到的礼物（名称、图片、数量），以及红包所属的老板团（hideStatus 为 0 时显示团名）。
 */
public class TeamPacketOpenMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String nickname = "";
        public String giftName = "";
        public String giftImage = "";
        public int giftNum;
        public int hideStatus;
        public long bossGroupId;
        public String bossGroupName = "";
    }
}
