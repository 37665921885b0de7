package com.zaltatro.fanxing.modul.dynamics.ui;

/**
 * 发动态页一次只能带一种附件：图片(0)、视频(1)、红包(2)。
 */
public interface SupportChecker {
    /**
     * True when another attachment type is already chosen, so type must not be added.
     */
    boolean hasConflict(int type);

    /** The same as hasConflict. */
    default boolean shouldIntercept(int type) {
        return hasConflict(type);
    }
}
