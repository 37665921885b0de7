/*
 * Channel info whose inherited lastActiveTime, lastSendTime, lastReceiveTime and createTime fields
 * are set, on construction, to the matching timeout values that AppConfig2 returns.
 */
package com.zaltatro.fanxing.allinone.common.socket.common;

import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.ChannelInfo;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;

public class DefaultChannel extends ChannelInfo {

	public DefaultChannel() {
        lastActiveTime = AppConfig2.getActiveTimeout();
        lastSendTime = AppConfig2.getSendTimeout();
        lastReceiveTime = AppConfig2.getReceiveTimeout();
        createTime = AppConfig2.getCreateTimeout();
	}
}
