package com.zaltatro.fanxing.core.common.config;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * The app id that requests carry, read from AppConstants when this class initializes.
 */
public class AppConfig {
    public static final int APP_ID = AppConstants.APP_ID;
    public static final int appId = APP_ID;
}
