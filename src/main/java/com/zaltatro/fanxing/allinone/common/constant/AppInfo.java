/*
 * Exposes the app id under another class name, always equal to AppConstants2.APP_ID.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 应用标识
 */
public class AppInfo {

    public static final int appId = AppConstants2.APP_ID;

    private AppInfo() {
    }
}
