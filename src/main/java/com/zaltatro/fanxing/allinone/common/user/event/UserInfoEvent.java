package com.zaltatro.fanxing.allinone.common.user.event;

/** The user-info refresh event under the name some pages take it by (see UserRefreshEvent). */
public class UserInfoEvent extends UserRefreshEvent {
    public UserInfoEvent(int type, int errorCode, String errorMessage) {
        super(type, errorCode, errorMessage);
    }
}
