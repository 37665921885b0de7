/*
 * Holds the two notification switches, for chat messages and for messages from unfollowed users,
 * each with its own default value.
 */
package com.zaltatro.fanxing.allinone.watch.push.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MsgSWResult implements BaseEntity {
    // 聊天消息通知开关，默认打开
	public boolean chatSW = true;

    // 未关注用户发来消息的通知开关，默认关闭
    public boolean unfollowSW = false;
}
