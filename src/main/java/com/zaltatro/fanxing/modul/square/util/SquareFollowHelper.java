package com.zaltatro.fanxing.modul.square.util;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;

/**
 * The square pages' follow of a user: FollowHelper does it.
 */
public class SquareFollowHelper {

    public static void follow(Context context, long userId, boolean isFollow) {
        FollowHelper.follow(context, userId, isFollow);
    }
}
