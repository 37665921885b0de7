package com.zaltatro.fanxing.allinone.watch.follow.entity;

/**
 * 由滑动进房埋点实体转成的关注埋点参数。
 */
public class SlideEnterRoomBi4FollowParam extends EnterRoomBi4FollowParam {
}
