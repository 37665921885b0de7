package com.zaltatro.allinone.watch.dynamic.helper;

import android.text.TextUtils;

/**
 * 关注操作的提示文案
 */
public class FollowListHelper {

    private FollowListHelper() {
    }

    /** 服务端给了失败原因就用它，否则按关注或取消关注给默认文案 */
    public static String getFollowFailMessage(boolean follow, String serverMessage) {
        if (!TextUtils.isEmpty(serverMessage)) {
            return serverMessage;
        }
        return follow ? "关注失败" : "取消关注失败";
    }

    public static String getErrorMessage(boolean follow, String serverMessage) {
        return getFollowFailMessage(follow, serverMessage);
    }
}
