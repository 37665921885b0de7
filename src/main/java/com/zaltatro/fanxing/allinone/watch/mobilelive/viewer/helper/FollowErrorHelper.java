package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.TextUtils;

/**
 * The toast text of a failed follow or unfollow: the server's message, or a plain one.
 */
public class FollowErrorHelper {

    public static String getFailMessage(boolean follow, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            return errorMsg;
        }
        return follow ? "关注失败" : "取消关注失败";
    }

    public static String getMessage(boolean follow, String errorMsg) {
        return getFailMessage(follow, errorMsg);
    }
}
