package com.zaltatro.fanxing.modul.singtogether;

import com.zaltatro.fanxing.allinone.adapter.mobilelive.MobileLiveHelper;

/**
 * The app-wide sing-together state of mobile live rooms: one instance for the app.
 */
public class SingTogetherManager implements MobileLiveHelper {

    private static final SingTogetherManager INSTANCE = new SingTogetherManager();

    private SingTogetherManager() {
    }

    public static SingTogetherManager getInstance() {
        return INSTANCE;
    }
}
