package com.zaltatro.allinone.watch.dynamic;

import com.zaltatro.fanxing.allinone.common.user.entity.UserInfoEntity;
import com.zaltatro.fanxing.modul.information.helper.RoomHost;

/**
 * A profile page as its title and header delegates read it: the loaded user, whether it is the
 * logged-in user, where the page was opened from.
 */
public interface UserInfoProvider extends RoomHost {

    UserInfoEntity getUserInfo();

    boolean isSelf();

    int getJumpSource();

    boolean isHeaderActive();

    void reloadUserInfo();
}
