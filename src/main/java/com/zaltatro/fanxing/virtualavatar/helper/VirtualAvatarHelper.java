package com.zaltatro.fanxing.virtualavatar.helper;

import android.os.Build;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;

/** The virtual avatar live: whether this device and the configuration allow it. */
public class VirtualAvatarHelper {

    private VirtualAvatarHelper() {
    }

    /** On when the config switches the feature on and the system is new enough for it. */
    public static boolean isEnabled() {
        return FxConfig.ConfigReader.getInt("virtual_avatar_enable", 0) == 1
                && Build.VERSION.SDK_INT >= AppConstants.getVirtualLiveMinSdk();
    }
}
