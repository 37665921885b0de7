/*
 * Rejects repeated clicks on a view by keeping the time of the last accepted click in a view tag.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.view.View;

/**
 * 工具类，避免重复点击
 */
public class ClickFilter {

    /**
     * 过滤连续点击，默认为1s
     */
    public static boolean isFastClick(final View targetView) {
        return checkFastClick(targetView, 1000);
    }

    /**
     * 校验连续点击
     * @param continueClickInterval  点击间隔
     */
    public static boolean checkFastClick(final View targetView, long continueClickInterval) {
        // The first call only records the time. Only accepted clicks update the stored time, so
        // rapid clicking stays blocked until the interval has passed. For example, with 1000 ms,
        // clicks at 0, 600 and 1100 give false, true, false.
        long nowTime = System.currentTimeMillis();
        boolean isFastClick = false;
        Object tag = targetView.getTag(com.zaltatro.fanxing.allinone.resource.ResIds.IdRes.lastClickTimeTag);
        if (tag == null) {
            targetView.setTag(com.zaltatro.fanxing.allinone.resource.ResIds.IdRes.lastClickTimeTag, nowTime);
        } else {
            isFastClick = (nowTime - ((Long) tag).longValue()) < continueClickInterval;
            if (!isFastClick) {
                targetView.setTag(com.zaltatro.fanxing.allinone.resource.ResIds.IdRes.lastClickTimeTag, nowTime);
            }
        }
        return isFastClick;
    }
}
