/*
 * Pairs a user ID with that user's last time-lock progress; equals and hashCode compare only the
 * ID, so a record matches any other for the same user.
 */
package com.zaltatro.fanxing.core.modul.user.youngmode.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;

/**
 * 内存防沉迷：保存每个用户最近一次的时长锁进度
 *
 */
public class YoungModeTimeLockInfo implements BaseEntity {
    // 未登录用户的默认ID
    private static final long ID_UNLOGIN = -999;

    /**
     * Builds a record with zero progress: logged-in callers get the current LoginUser ID, while
     * everyone else shares the fixed ID -999, so all logged-out records compare equal.
     */
    public static YoungModeTimeLockInfo getDefaultCacheInfo(boolean isLogin) {
        YoungModeTimeLockInfo that = new YoungModeTimeLockInfo();
        that.kugouId = isLogin ? LoginUser.getUserId() : ID_UNLOGIN;
        that.timeLockProgress = 0;
        return that;
    }
    /**
     * 用户ID，为了使每次登陆后，能读取到自己上一次的时长锁进度
     */
    public long kugouId;
    /**
     * 上一次时长锁的进度
     */
    public long timeLockProgress;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        YoungModeTimeLockInfo that = (YoungModeTimeLockInfo) o;
        return kugouId == that.kugouId;
    }

    @Override
    public int hashCode() {
        return (int) (kugouId ^ (kugouId >>> 32));
    }
}
