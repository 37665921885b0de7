/*
 * Holds the on/off switch for keeping live streams running in the background. It is stored through
 * SpHelper under one key, defaults to on, and is read from storage lazily once and then cached.
 * AppEnv's forced mode overrides both the cache and the stored value.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;

/**
 * 直播后台保活开关
 */
public class BackgroundLiveSwitch {
    private static boolean enabled = true;
    private static volatile boolean enabledLoaded;

    /**
     * Updates the cache and persists the value in the same call.
     */
    public static void setBackgroundLiveEnabled(boolean isEnabled) {
        BackgroundLiveSwitch.enabled = isEnabled;
        SpHelper.put(AppFacade.getApplication(), "key_background_live_switch", enabled);
    }

    private static boolean readBackgroundLiveSwitch() {
        return (boolean) SpHelper.get(AppFacade.getApplication(), "key_background_live_switch", true);
    }

    public static boolean isBackgroundLiveEnabled() {
        // While forced, the result is true even after the switch is set to false.
        if (AppEnv.isBackgroundLiveForced()) {
            return true;
        }
        // Volatile, so the loaded mark is seen across threads. Two first calls racing would both
        // read storage and get the same value.
        if (!enabledLoaded) {
            enabled = readBackgroundLiveSwitch();
            enabledLoaded = true;
        }
        return enabled;
    }

    /**
     * isEnabled and setEnabled are plain aliases of the longer-named methods.
     */
    public static boolean isEnabled() {
        return isBackgroundLiveEnabled();
    }

    public static void setEnabled(boolean isEnabled) {
        setBackgroundLiveEnabled(isEnabled);
    }
}
