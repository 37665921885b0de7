package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 悬赏挑战上头条（giftName 为挑战的名字）
 */
public class RewardChallengeHintEntity extends RewardHintEntity {
}
