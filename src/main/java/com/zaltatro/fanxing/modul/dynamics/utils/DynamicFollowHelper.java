package com.zaltatro.fanxing.modul.dynamics.utils;

import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;

/**
 * A follow that changed elsewhere reaches the dynamics pages' followed users (AtUserManager).
 */
public class DynamicFollowHelper {

    public static void onFollowChanged(FollowChangeEvent event) {
        if (event == null) {
            return;
        }
        AtUserManager.onFollowChanged(new FollowEvent(event.type, event.userId, event.source, event.dynamicId, event.kugouId));
    }
}
