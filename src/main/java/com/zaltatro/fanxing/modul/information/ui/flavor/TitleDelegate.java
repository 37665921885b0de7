package com.zaltatro.fanxing.modul.information.ui.flavor;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfoEntity;
import com.zaltatro.fanxing.modul.information.helper.RoomHost;

/**
 * The name under which the profile page reaches {@link UserInfoBarDelegate}: its title bar and
 * its bottom bar.
 */
public class TitleDelegate extends UserInfoBarDelegate {

    public TitleDelegate(Activity activity, RoomHost host) {
        super(activity, host);
    }

    public void attachTitleView(View titleView) {
        onViewCreated(titleView);
    }

    public void attachBottomView(View bottomView) {
        setupViews(bottomView);
    }

    public void onScrollChanged(int dy) {
        onScroll(dy);
    }

    public void setFollowing(boolean following) {
        setFollowState(following);
    }

    /** The page's user as the user info load gave it (a {@link UserEntity}). */
    public void bindUserInfo(UserInfoEntity entity) {
        setUserInfo((UserEntity) entity);
    }
}
