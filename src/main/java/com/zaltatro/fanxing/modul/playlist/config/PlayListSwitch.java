package com.zaltatro.fanxing.modul.playlist.config;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/** The online switches of the list players. */
public class PlayListSwitch {
    /** The list play switch (PlayConfig's). */
    public static boolean isOpen() {
        return com.zaltatro.fanxing.modul.playlist.grouping.PlayConfig.isEnabled();
    }

    /** Video covers play in the lists. */
    public static boolean isListPlayEnabled() {
        return ConfigProvider.getInt("list_play_enabled", 1) == 1;
    }

    /** The server sorts what plays (the list's rec ext says how). */
    public static boolean isBackendSortEnabled() {
        return ConfigProvider.getInt("list_play_backend_sort", 0) == 1;
    }

    /** The server's play tag decides the play mode. */
    public static boolean isPlayTagEnabled() {
        return ConfigProvider.getInt("list_play_tag_enabled", 0) == 1;
    }
}
