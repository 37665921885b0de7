package com.zaltatro.fanxing.allinone.watch.fansteam.event;

/**
 * 公屏提醒关注
 */
public class ChatFollowRemindEvent {
}
