/*
 * Implements UserInfoPickupProvider by building a new ChatPickupView on every call. The activity,
 * the delete-button flag, the dynamic user info and the pickup callback are passed straight
 * through.
 */
package com.zaltatro.fanxing.liveimpl.api;

import android.app.Activity;

import com.zaltatro.allinone.watch.dynamic.DynamicUserInfo;
import com.zaltatro.fanxing.liveapi.information.UserInfoPickupEntrance;
import com.zaltatro.fanxing.liveapi.information.UserInfoPickupProvider;
import com.zaltatro.fanxing.modul.information.action.ChatPickupView;

public class LiveInformationApiImpl implements UserInfoPickupProvider {

    @Override
    public UserInfoPickupEntrance getUserInfoPickupEntranceDelegate(Activity activity, boolean showDeleteBtn, DynamicUserInfo dynamicUserInfo, UserInfoPickupEntrance.PickupCallback callback) {
        return new ChatPickupView(activity,showDeleteBtn,dynamicUserInfo,callback);
    }
}
