/*
 * Builds a UserInfoPickupEntrance for an Activity from a DynamicUserInfo item, a begin flag and a
 * PickupCallback; LiveApiLocator.getInformationApi and getWatchService return the provider.
 */
package com.zaltatro.fanxing.liveapi.information;

import android.app.Activity;

import com.zaltatro.allinone.watch.dynamic.DynamicUserInfo;

public interface UserInfoPickupProvider {

    public UserInfoPickupEntrance getUserInfoPickupEntranceDelegate(Activity activity, boolean begin, DynamicUserInfo item, UserInfoPickupEntrance.PickupCallback callback);
}
