/*
 * Receivers should compare intimacy with Integer.MIN_VALUE before showing it, since that value
 * marks a failed request.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 主播当前的亲密度已更新；请求失败时 intimacy 为 Integer.MIN_VALUE。
 */
public class RoomIntimacyEvent {
    public final long intimacy;

    public RoomIntimacyEvent(long intimacy) {
        this.intimacy = intimacy;
    }
}
