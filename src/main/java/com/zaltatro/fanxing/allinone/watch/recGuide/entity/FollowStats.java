/*
 * A mutable holder of two follow counts, which callers fill in after construction.
 */
package com.zaltatro.fanxing.allinone.watch.recGuide.entity;

/**
 * 关注引导用的关注数：最近关注数与关注总数，-1 表示还没拿到
 */
public class FollowStats {
    public int followCount = -1;
    public int followTotal = -1;
}
