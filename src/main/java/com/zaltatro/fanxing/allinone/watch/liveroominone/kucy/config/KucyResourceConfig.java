package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.config;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The virtual-live (kucy) settings of this process: where uploaded kucy resources are served
 * from, the device's performance level, and the user's kucy level as the level page last loaded
 * it. The level values are static and last until they are set again.
 */
public class KucyResourceConfig {
    /** Preference key: whether the dialog before modifying a plot is still to be shown. */
    public static final String KEY_SHOW_MODIFY_PLOT_DIALOG = "kucy_show_modify_plot_dialog";

    private static int richLevel;
    private static int titleId;
    private static int nextLevel;
    private static String richCurValue;
    private static String richNextValue;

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

    /** The user's kucy level. */
    public static int getLevel() {
        return richLevel;
    }

    public static int getRichLevel() {
        return richLevel;
    }

    public static void setRichLevel(int level) {
        richLevel = level;
    }

    public static void setTitleId(int id) {
        titleId = id;
    }

    /** The id of the title the user wears, as text; empty while none is worn. */
    public static String getTitleId() {
        return titleId > 0 ? String.valueOf(titleId) : "";
    }

    public static int getNextLevel() {
        return nextLevel;
    }

    public static void setNextLevel(int level) {
        nextLevel = level;
    }

    public static String getRichCurValue() {
        return richCurValue;
    }

    public static void setRichCurValue(String value) {
        richCurValue = value;
    }

    public static String getRichNextValue() {
        return richNextValue;
    }

    public static void setRichNextValue(String value) {
        richNextValue = value;
    }
}
