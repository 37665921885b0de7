package com.zaltatro.fanxing.core.common.config;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * The app id and platform id that requests carry, read once when this class initializes.
 */
public class AppInfo {
    public static final int appId = AppConstants.APP_ID;
    public static final int platform = CommonConstants.platformId;
}
