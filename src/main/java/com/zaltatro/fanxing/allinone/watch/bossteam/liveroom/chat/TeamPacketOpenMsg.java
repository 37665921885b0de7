package com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 团队红包被领取的房间消息
 */
public class TeamPacketOpenMsg extends MobileSocketEntity {
}
