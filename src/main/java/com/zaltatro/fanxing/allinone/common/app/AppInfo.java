/*
 * Static accessors for app identity: the platform copied from AppConstants, a fixed directory
 * name, and eight config strings read through ConfigProvider. No state is kept here; every config
 * getter reads on each call.
 */
package com.zaltatro.fanxing.allinone.common.app;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 应用的标识信息：平台号、外部存储目录名，以及服务端下发的几项应用配置值（未下发时为空）
 */
public class AppInfo {

    /** 请求里带的平台号 */
    public static final int platform = AppConstants.platform;

    private static final String APP_DIR_NAME = "fanxing";

    private AppInfo() {
    }

    /** 应用在外部存储上的目录名 */
    public static String getAppDirName() {
        return APP_DIR_NAME;
    }

    /**
     * All eight config getters go through here, passing "" as the default to ConfigProvider.
     */
    private static String value(String key) {
        return ConfigProvider.getString(key, "");
    }

    /**
     * Keys app_config_value_a to app_config_value_h map one-to-one to getters A to H, so adding a
     * key means adding a getter.
     */
    public static String getConfigValueA() {
        return value("app_config_value_a");
    }

    public static String getConfigValueB() {
        return value("app_config_value_b");
    }

    public static String getConfigValueC() {
        return value("app_config_value_c");
    }

    public static String getConfigValueD() {
        return value("app_config_value_d");
    }

    public static String getConfigValueE() {
        return value("app_config_value_e");
    }

    public static String getConfigValueF() {
        return value("app_config_value_f");
    }

    public static String getConfigValueG() {
        return value("app_config_value_g");
    }

    public static String getConfigValueH() {
        return value("app_config_value_h");
    }
}
