package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper;

import com.zaltatro.fanxing.allinone.watch.common.protocol.config.ConfigLoader;

/**
 * The live room's joy (play) menu entries, loaded ahead of the first room.
 */
public class JoyMenuHelper {
    private static final ConfigLoader LOADER = new ConfigLoader("/mfx/liveroom/joyMenu");

    public static void preload() {
        LOADER.load();
    }
}
