package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/**
 * 主播新增关注者（特殊样式）的房间消息
 */
public class MobileStarFollowerSpMsg extends MobileSocketEntity {
}
