package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;

/**
 * Whether the user shows their follow count on the user page ({@link FollowListHelper}).
 */
public class FollowCountHelper {

    public static boolean isFollowCountVisible() {
        return FollowListHelper.isShowFollowList();
    }
}
