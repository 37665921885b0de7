/*
 * Reads the user's live-room lyric switch from shared preferences through a single shared
 * instance.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * 直播间歌词的开关：用户的设置，没有设置过时打开。
 */
public class LyricSwitchHelper {

    private static final String KEY_LYRIC_ENABLED = "key_liveroom_lyric_enabled";

    private static final LyricSwitchHelper INSTANCE = new LyricSwitchHelper();

    public static LyricSwitchHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLyricEnabled() {
        // True when the key has never been written.
        return SpHelper.getBoolean(KEY_LYRIC_ENABLED, true);
    }
}
