package com.zaltatro.fanxing.allinone.watch.miniprogram.utils;

import com.zaltatro.fanxing.allinone.base.famp.ui.delegate.AppDelegate;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayClassifyTabEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayTabConfigEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayTabConfigManager;

import java.util.List;

/**
 * The play square's configuration: the manager that fetches and caches its tab list, and the tabs
 * now in force.
 */
public class MiniProgramConfig {

    private static final MiniProgramConfig INSTANCE = new MiniProgramConfig();

    private final PlayTabConfigManager tabConfigManager = new PlayTabConfigManager();

    public static MiniProgramConfig getInstance() {
        return INSTANCE;
    }

    private boolean initialized;

    /** Fetches the play square's tabs once, until clear. */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        tabConfigManager.fetchConfig(null);
    }

    public synchronized void clear() {
        initialized = false;
    }

    /** Whether the bottom bar's fifth slot is the play (mini program) tab, as the server sets it. */
    /** Whether a mini program's page is showing (the pages that the mini program container opened). */
    public boolean isShowing() {
        return AppDelegate.getInstance().isShowing();
    }

    public boolean isPlayCenterEnabled() {
        return ConfigProvider.getInt("play_center_tab_enable", 0) == 1;
    }

    /** The play tab's title, as the server names it. */
    public static String getTitle() {
        return ConfigProvider.getString("play_center_tab_title", "一起玩");
    }

    public PlayTabConfigManager getTabConfigManager() {
        return tabConfigManager;
    }

    public PlayTabConfigManager getPlayTabConfigManager() {
        return getTabConfigManager();
    }

    /** The tabs last read from the cache, or null when none are cached. */
    public List<PlayClassifyTabEntity> getCachedTabList() {
        PlayTabConfigEntity cached = tabConfigManager.getCachedConfig();
        return cached != null ? cached.tabList : null;
    }

    /** The tabs of the last fetched configuration, else the cached ones. */
    public List<PlayClassifyTabEntity> getPlayClassifyTabs() {
        PlayTabConfigEntity config = tabConfigManager.getConfig();
        return config != null ? config.tabList : getCachedTabList();
    }

    /** The square's service is under maintenance, as the server sets it. */
    public boolean isServiceMaintain() {
        return ConfigProvider.getInt("mp_square_service_maintain", 0) == 1;
    }

    /** Whether the square shows its game entry, as the server sets it. */
    public boolean isGameEntryEnabled() {
        return ConfigProvider.getInt("mp_square_game_entry_enable", 1) == 1;
    }

    /** Whether the play tab shows the mini program square, as the server sets it. */
    public boolean isMpSquareEnabled() {
        return ConfigProvider.getInt("mp_square_enable", 0) == 1;
    }

    /** Whether the home top bar shows the mini program entry, unless the server turns it off. */
    public boolean isEntryEnabled() {
        return ConfigProvider.getInt("mp_home_entry_enable", 1) == 1;
    }

    /** Whether the square's refreshing is suspended, as the server sets it. */
    public boolean isSuspended() {
        return ConfigProvider.getInt("mp_square_suspend", 0) == 1;
    }

    private String statsKey = "";

    /** The list that opened the last square room, for the room's statistics. */
    public void setStatsKey(String statsKey) {
        this.statsKey = statsKey == null ? "" : statsKey;
    }
}
