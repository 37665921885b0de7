package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.config;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyDataCache;

/**
 * The virtual-live (kucy) settings of this process: where uploaded kucy resources are served
 * from, the device's performance level, and the user's kucy level as the level page or the
 * bottom menu last loaded it (kept in KucyDataCache).
 */
public class KucyResourceConfig {
    /** Preference key: whether the dialog before modifying a plot is still to be shown. */
    public static final String KEY_SHOW_MODIFY_PLOT_DIALOG = "kucy_show_modify_plot_dialog";

    public static class Config {
        /** Prefix that the path an upload returns is joined to. */
        public String downloadUrl;
    }

    public static Config getConfig() {
        Config config = new Config();
        config.downloadUrl = ConfigProvider.getString("kucy_resource_download_url", "");
        return config;
    }

    public static int getDeviceLevel() {
        return AppConstants.getDeviceLevel();
    }

    /** The user's kucy level, as KucyDataCache holds it. */
    public static int getLevel() {
        return KucyDataCache.getSelectedLevel();
    }

    public static int getRichLevel() {
        return KucyDataCache.getSelectedLevel();
    }

    public static void setRichLevel(int level) {
        KucyDataCache.setSelectedLevel(level);
    }

    public static void setTitleId(int id) {
        KucyDataCache.setSelectedTitleId(id);
    }

    /** The id of the title the user wears, as text; empty while none is worn. */
    public static String getTitleId() {
        return KucyDataCache.getSelectedTitleId();
    }

    public static int getNextLevel() {
        return KucyDataCache.nextLevel;
    }

    public static void setNextLevel(int level) {
        KucyDataCache.setNextLevel(level);
    }

    public static String getRichCurValue() {
        return KucyDataCache.richCurValue;
    }

    public static void setRichCurValue(String value) {
        KucyDataCache.setRichCurValue(value);
    }

    public static String getRichNextValue() {
        return KucyDataCache.richNextValue;
    }

    public static void setRichNextValue(String value) {
        KucyDataCache.setRichNextValue(value);
    }
}
