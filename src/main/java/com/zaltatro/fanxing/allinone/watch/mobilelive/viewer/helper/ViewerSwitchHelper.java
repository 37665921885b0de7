package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.watch.common.protocol.config.ConfigLoader;

/**
 * The viewer side switches of the live rooms (which room features are on), loaded once the home page is idle.
 */
public class ViewerSwitchHelper {
    private static final ConfigLoader LOADER = new ConfigLoader("/mfx/liveroom/viewerSwitch");

    public static void init() {
        LOADER.load();
    }
}
