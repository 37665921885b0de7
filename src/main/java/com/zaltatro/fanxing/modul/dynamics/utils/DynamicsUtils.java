package com.zaltatro.fanxing.modul.dynamics.utils;

import com.zaltatro.allinone.watch.dynamic.helper.DynamicRemoteLoader;

/**
 * The dynamics feed's reaction to a change of user: whether the new user has new dynamics is
 * asked again.
 */
public class DynamicsUtils {

    public static void onUserChanged() {
        DynamicRemoteLoader.fetchHasNewMsg();
    }
}
