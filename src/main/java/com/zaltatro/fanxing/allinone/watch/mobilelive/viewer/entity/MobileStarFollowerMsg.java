package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 主播新增关注者的房间消息
 */
public class MobileStarFollowerMsg extends MobileSocketEntity {
}
