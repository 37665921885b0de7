package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 悬赏点舞上头条
 */
public class RewardDanceHintEntity extends RewardHintEntity {
}
