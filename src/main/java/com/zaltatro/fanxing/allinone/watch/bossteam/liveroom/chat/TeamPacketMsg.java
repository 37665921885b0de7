/*
 * Wraps a room socket message whose payload sits in content, a nested entity naming the team, the
 * sender and the packet's coin amount; its string fields start as empty strings rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 团队红包的房间消息
 */
public class TeamPacketMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public long bossGroupId;
        public String bossGroupName = "";
        /** 发红包的人：1 为管理员，其他为团长 */
        public int senderRole;
        public String senderNickname = "";
        public int senderRichLevel;
        /** 红包的星币数 */
        public long coin;
        /** 0 显示发红包的人和星币数 */
        public int hideStatus;
    }
}
