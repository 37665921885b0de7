/*
 * Keeps the two visibility flags in static volatile fields, so a write on one thread is seen by
 * the next read on any other. It also wraps the shared FollowHelper call and the fallback failure
 * text used by list screens.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.app.Application;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;

/**
 * 列表里的关注操作与其提示文案
 */
public class FollowListHelper {

    /** Whether the logged-in user shows their follow list and their fans list to others. */
    private static volatile boolean showFollowList = true;
    private static volatile boolean showFansList = true;

    private FollowListHelper() {
    }

    /**
     * Depends on the follow-list flag alone; the fans-list flag plays no part.
     */
    public static boolean isFollowCountVisible() {
        return isShowFollowList();
    }

    public static boolean isShowFollowList() {
        return showFollowList;
    }

    public static void setShowFollowList(boolean show) {
        showFollowList = show;
    }

    public static boolean isShowFansList() {
        return showFansList;
    }

    public static void setShowFansList(boolean show) {
        showFansList = show;
    }

    /** 在列表里关注（或取消关注）一位用户，source 为统计来源 */
    public static void follow(Application application, long userId, String source, boolean isFollow) {
        // isFollow and source are passed straight through, and the final argument is null.
        FollowHelper.followWithSource(application, userId, isFollow, source, null);
    }

    /** 服务端给了失败原因就用它，否则按关注或取消关注给默认文案 */
    public static String getFollowFailMessage(boolean follow, String serverMessage) {
        if (!TextUtils.isEmpty(serverMessage)) {
            return serverMessage;
        }
        // Used when serverMessage is null or empty. For example, a failed unfollow with no server
        // text gives 取消关注失败.
        return follow ? "关注失败" : "取消关注失败";
    }

    /**
     * Gives the same result as getFollowFailMessage for the same arguments.
     */
    public static String getErrorMessage(boolean follow, String serverMessage) {
        return getFollowFailMessage(follow, serverMessage);
    }
}
