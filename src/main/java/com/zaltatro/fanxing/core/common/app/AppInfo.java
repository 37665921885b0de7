package com.zaltatro.fanxing.core.common.app;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * The app id that requests carry, read from AppConstants when this class initializes.
 */
public class AppInfo {
    public static final int appId = AppConstants.APP_ID;
}
