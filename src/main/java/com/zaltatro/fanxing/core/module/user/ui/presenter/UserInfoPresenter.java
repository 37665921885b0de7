package com.zaltatro.fanxing.core.module.user.ui.presenter;

import android.app.Activity;
import android.os.Handler;

import com.zaltatro.fanxing.core.module.user.ui.controller.UserInfoController;

/**
 * The name under which the profile pages reach {@link UserInfoController}: it loads the user and
 * follows or unfollows them.
 */
public class UserInfoPresenter extends UserInfoController {

    public UserInfoPresenter(Activity activity, Handler handler, boolean useUserId, long longId) {
        super(activity, handler, useUserId, longId);
    }

    /** Follows or unfollows the user, the opposite of the current state. */
    public void changeFollowState(Long followId, String roomSource, int count, long kugouId,
            boolean showFollowGuide, boolean isStar) {
        onFollowClick(followId, roomSource, count, kugouId, showFollowGuide, isStar);
    }

    public void setFollowing(boolean following) {
        setFollowState(following);
    }
}
