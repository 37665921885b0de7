package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.zaltatro.fanxing.allinone.watch.common.protocol.config.ConfigLoader;

/**
 * The live room's entrance and background effects, loaded once a start.
 */
public class RoomEffectHelper extends ConfigLoader {
    private static final RoomEffectHelper INSTANCE = new RoomEffectHelper();

    private RoomEffectHelper() {
        super("/mfx/liveroom/effects");
    }

    public static RoomEffectHelper getInstance() {
        return INSTANCE;
    }
}
