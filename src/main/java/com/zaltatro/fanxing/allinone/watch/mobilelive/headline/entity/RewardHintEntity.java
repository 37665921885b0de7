/*
 * Base of the reward headlines, shared by the challenge and dance reward headlines.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 悬赏上头条（giftName 为悬赏的内容）
 */
public class RewardHintEntity extends HeadlineEntity {
    public String giftName;
}
