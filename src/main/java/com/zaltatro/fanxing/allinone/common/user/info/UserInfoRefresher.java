package com.zaltatro.fanxing.allinone.common.user.info;

/** The user info refresher under the info package's name (see the refresh package's one). */
public class UserInfoRefresher extends com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher {
}
