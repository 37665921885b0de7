package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;

/**
 * Playing on mobile data: whether the phone is on it now, and whether the viewer was told so since
 * the last Wi-Fi connection (the notice is given once until Wi-Fi comes back).
 */
public class MobileTrafficHelper {

    private static final MobileTrafficHelper INSTANCE = new MobileTrafficHelper();

    private boolean noticeGiven;

    public static MobileTrafficHelper getInstance() {
        return INSTANCE;
    }

    private MobileTrafficHelper() {
    }

    public boolean isMobileNetwork(Context context) {
        return NetworkUtils.isMobileConnected(context);
    }

    /** True once after each Wi-Fi connection: the caller gives the mobile data notice now. */
    public boolean takeNotice() {
        if (noticeGiven) {
            return false;
        }
        noticeGiven = true;
        return true;
    }

    public void onWifiConnected() {
        noticeGiven = false;
    }
}
