package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;

/**
 * The follow and unfollow of a user from a list's row, under the name the room lists use;
 * FollowHelper does them.
 */
public class ErrorMessageHelper {

    private ErrorMessageHelper() {
    }

    public static void follow(Context context, long userId, boolean isFollow) {
        FollowHelper.follow(context, userId, isFollow);
    }

    public static void unfollow(Context context, long userId, boolean isFollow) {
        FollowHelper.unfollow(context, userId, isFollow);
    }
}
