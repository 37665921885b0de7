/*
 * Keeps the shown flag in a static field, so its value lasts for the whole process until setShown
 * changes it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/**
 * 回关提醒小条是否已在本次进房里显示过。
 */
public class FollowRemindStateHelper {

    private static boolean shown;

    private FollowRemindStateHelper() {
    }

    public static void setShown(boolean value) {
        shown = value;
    }
}
