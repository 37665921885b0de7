package com.zaltatro.fanxing.allinone.watch.follow;

/**
 * 观众在直播间里关注了主播：粉丝入口和聊天区刷新。
 */
public class RoomFollowEvent {
}
