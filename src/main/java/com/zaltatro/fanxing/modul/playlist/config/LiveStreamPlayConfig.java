package com.zaltatro.fanxing.modul.playlist.config;

import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * The settings' switch for playing the rooms' live streams in the lists. The configuration decides
 * whether the switch is offered; the user's choice is kept, on until turned off.
 */
public class LiveStreamPlayConfig {

    static final String KEY_LIVE_STREAM_PLAY = "SP_KEY_LIVE_STREAM_PLAY";

    public static boolean isSupported() {
        return FxConfig.isAutoPlayVideoSwitchEnabled();
    }

    public static boolean isEnabled() {
        return SpHelper.getBoolean(KEY_LIVE_STREAM_PLAY, true);
    }

    public static void setEnabled(boolean enabled) {
        SpHelper.putBoolean(KEY_LIVE_STREAM_PLAY, enabled);
    }
}
