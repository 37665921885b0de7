package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;

/**
 * The live room's start-up work, done once when the main page starts: the gift animations are
 * checked.
 */
public class LiveRoomInitHelper {
    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        GiftAnimationManager.getInstance().checkResource();
    }
}
