/*
 * Keeps two static flags shared by all callers, which nothing here reads; they stay as set until
 * set again, since nothing here resets them.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/**
 * 本次进房里横屏关注提醒弹过的种类：回关提醒，或普通关注提醒。
 */
public class ShowStateHelper {

    private static boolean followBackShown;
    private static boolean followRemindShown;

    private ShowStateHelper() {
    }

    public static void setFollowBackShown(boolean shown) {
        followBackShown = shown;
    }

    public static void setFollowRemindShown(boolean shown) {
        followRemindShown = shown;
    }
}
