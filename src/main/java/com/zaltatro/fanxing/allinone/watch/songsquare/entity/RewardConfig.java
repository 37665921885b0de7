/*
 * Holds the three price levels with defaults of 1000, 2000 and 5000, used until a loaded config
 * replaces them.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.entity;

/**
 * 点舞悬赏的三档价格（星币），由低到高；basePrice 也是自定义价格的下限。
 */
public class RewardConfig {
    public int basePrice = 1000;
    public int secondPrice = 2000;
    public int thirdPrice = 5000;
}
