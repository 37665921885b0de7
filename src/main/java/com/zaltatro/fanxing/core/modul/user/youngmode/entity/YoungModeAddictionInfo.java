/*
 * Pairs a user ID with that user's last unlock time, and both equals and hashCode use the ID
 * alone, so two records for one user match in hash-based sets and maps whatever their times.
 */
package com.zaltatro.fanxing.core.modul.user.youngmode.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 内存反沉迷：保存每个用户最近一次的解锁时间
 *
 */
public class YoungModeAddictionInfo implements BaseEntity {
    /**
     * 用户ID，为了使每次登陆后，能读取到自己上一次的解锁时间
     */
    public long kugouId;
    /**
     * 上一次解锁时间
     */
    public long lastUnlockTime;

    /**
     * The no-argument form starts both the ID and the unlock time at zero.
     */
    public YoungModeAddictionInfo() {
        this(0, 0);
    }

    public YoungModeAddictionInfo(long kugouId, long lastUnlockTime) {
        this.kugouId = kugouId;
        this.lastUnlockTime = lastUnlockTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        YoungModeAddictionInfo that = (YoungModeAddictionInfo) o;
        return kugouId == that.kugouId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ID the same way Long.hashCode does, keeping the hash consistent with
        // equals.
        return (int) (kugouId ^ (kugouId >>> 32));
    }
}
