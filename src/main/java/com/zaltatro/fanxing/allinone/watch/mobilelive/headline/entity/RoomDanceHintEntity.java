package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 直播间点舞上头条
 */
public class RoomDanceHintEntity extends RewardHintEntity {
}
