package com.zaltatro.fanxing.core.modul.user.cache;

import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;

/**
 * The logged-in user's info as the app keeps it; refresh asks the server for it again (see
 * {@link UserInfoRefresher}, whose UserRefreshEvent tells of the answer).
 */
public class UserInfoCache {
    private static final UserInfoCache INSTANCE = new UserInfoCache();

    public static UserInfoCache getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        UserInfoRefresher.getInstance().refresh();
    }
}
