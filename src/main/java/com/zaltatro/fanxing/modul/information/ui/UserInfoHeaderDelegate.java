package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;

import com.zaltatro.allinone.watch.dynamic.DynamicUserInfo;

/**
 * The name under which the user's page reaches its header, {@link UserInfoTopDelegate}.
 */
public class UserInfoHeaderDelegate extends UserInfoTopDelegate {

    public UserInfoHeaderDelegate(Activity activity, DynamicUserInfo roomInfo) {
        super(activity, roomInfo);
    }
}
