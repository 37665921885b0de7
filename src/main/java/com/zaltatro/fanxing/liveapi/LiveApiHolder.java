/*
 * Keeps one implementation of each of seven live-module API interfaces in static fields, filled in
 * by the public setters and read by LiveApiLocator. The fields are package-private, so only
 * classes in this package read them directly, and everything else goes through the locator's
 * getters, which throw until the matching setter has run.
 */
package com.zaltatro.fanxing.liveapi;

import com.zaltatro.fanxing.liveapi.account.StartHostApi;
import com.zaltatro.fanxing.liveapi.dynamic.DynamicEditProvider;
import com.zaltatro.fanxing.liveapi.group.LiveGroupApi;
import com.zaltatro.fanxing.liveapi.check.ShortVideoApi;
import com.zaltatro.fanxing.liveapi.information.UserInfoPickupProvider;
import com.zaltatro.fanxing.liveapi.mainframe.MainFrameApi;
import com.zaltatro.fanxing.liveapi.livestart.LiveStartApi;

public class LiveApiHolder {

    static LiveGroupApi groupApi;
    static LiveStartApi startApi;
    static StartHostApi startHostApi;
    static ShortVideoApi shortVideoApi;
    static DynamicEditProvider dynamicApi;
    static UserInfoPickupProvider informationApi;
    static MainFrameApi mainFrameApi;


    /**
     * Each setter replaces the earlier value, and passing null clears it, after which the
     * locator's getter throws again.
     */
    public static void setGroupApi(LiveGroupApi api) {
        groupApi = api;
    }

    public static void setStartApi(LiveStartApi api) {
        startApi = api;
    }

    public static void setStartHostApi(StartHostApi api) {
        startHostApi = api;
    }

    public static void setShortVideoApi(ShortVideoApi api) {
        shortVideoApi = api;
    }

    public static void setDynamicApi(DynamicEditProvider api) {
        dynamicApi = api;
    }

    public static void setInformationApi(UserInfoPickupProvider api) {
        informationApi = api;
    }

    public static void setMainFrameApi(MainFrameApi api) {
        mainFrameApi = api;
    }
}
