package com.zaltatro.fanxing.modul.me.event;

import com.zaltatro.fanxing.allinone.common.user.entity.ExtUserInfo;

/**
 * Posted when the logged-in user's extended info was loaded anew.
 */
public class ExtUserInfoUpdateEvent {
    public final ExtUserInfo extUserInfo;

    public ExtUserInfoUpdateEvent(ExtUserInfo extUserInfo) {
        this.extUserInfo = extUserInfo;
    }
}
