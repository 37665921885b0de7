/*
 * Copies the app's identity values from AppConfig, and the app id from AppConstants, into static
 * constants. Each is read once, when the class is initialized, so later changes in AppConfig are
 * not seen here.
 */
package com.zaltatro.fanxing.core.common.config;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;

public class CommonConstants {
    public static final int platformId = AppConfig.getPlatformId();
    public static final int clientVersion = AppConfig.getClientVersion();
    public static final String deviceId = AppConfig.getDeviceId();
    public static final String appKey = AppConfig.getAppKey();
    public static final int sourceId = AppConfig.getSourceId();
    public static final int fromType = AppConfig.getFromType();
    public static final int terminalType = AppConfig.getTerminalType();
    public static final int APP_ID = com.zaltatro.fanxing.allinone.common.constant.AppConstants.APP_ID;
    /**
     * Same value as APP_ID under a second name.
     */
    public static final int appId = APP_ID;
}
