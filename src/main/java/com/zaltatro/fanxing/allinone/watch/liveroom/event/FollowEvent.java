package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 房间里有人关注了主播（公屏的关注消息）。
 */
public class FollowEvent {
}
