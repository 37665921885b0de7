package com.zaltatro.fanxing.router;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;

/**
 * Opens a user's profile page from the pages that only know the user id.
 */
public class ProfileRouter {

    private static final ProfileRouter INSTANCE = new ProfileRouter();

    private ProfileRouter() {
    }

    public static ProfileRouter getInstance() {
        return INSTANCE;
    }

    public void openProfile(Context context, long userId, int mode) {
        if (context == null || userId <= 0) {
            return;
        }
        AppActivities.openUserPage(context, userId, mode);
    }
}
