/*
 * Adds installed checks for two messaging apps and an app-label lookup on top of DisplayUtils.
 * Each installed check is done by DisplayUtils' isAppInstalled. The several spellings of the
 * WeChat and QQ checks all end in the same call with a fixed package name.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;

/**
 * 应用安装与名称（与 DisplayUtils 的同名方法相同）
 */
public class PackageUtils extends DisplayUtils {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    protected PackageUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static boolean isWxInstalled(Context context) {
        return isAppInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean isWeChatInstalled(Context context) {
        return isWxInstalled(context);
    }

    public static boolean isWechatInstalled(Context context) {
        return isWxInstalled(context);
    }

    public static boolean isQqInstalled(Context context) {
        return isAppInstalled(context, QQ_PACKAGE);
    }

    public static boolean isQQInstalled(Context context) {
        return isQqInstalled(context);
    }

    /** 应用在桌面上显示的名字 */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        // Reads the label of the app's own ApplicationInfo through PackageManager; a null context
        // gives an empty string.
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static boolean isLollipopOrLater() {
        // True on API level 21 (LOLLIPOP) and above.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }
}
