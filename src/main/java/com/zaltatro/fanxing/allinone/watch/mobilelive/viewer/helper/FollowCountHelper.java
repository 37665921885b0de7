package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;

/**
 * The user page's name for whether the user shows their follow list ({@link FollowListHelper}).
 */
public class FollowCountHelper {

    public static boolean isFollowCountVisible() {
        return FollowListHelper.isShowFollowList();
    }
}
