/*
 * Carries one final flag that tells receivers whether to follow automatically.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 自动关注
 */
public class AutoFollowEvent {
    public final boolean shouldFollow;

    public AutoFollowEvent(boolean shouldFollow) {
        this.shouldFollow = shouldFollow;
    }
}
