package com.zaltatro.fanxing.core.common.config;

/**
 * The app id that requests carry, read from the app's constants when this class initializes.
 */
public class AppConstants {
    public static final int APP_ID = com.zaltatro.fanxing.allinone.common.constant.AppConstants.APP_ID;
}
