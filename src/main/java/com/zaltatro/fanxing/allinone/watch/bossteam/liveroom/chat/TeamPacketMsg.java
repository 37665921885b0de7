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
    }
}
