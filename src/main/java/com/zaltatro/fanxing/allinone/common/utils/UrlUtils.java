/*
 * Static URL helpers that mostly pass straight through: ImageUrlUtils completes addresses, SpUtils
 * extracts file names, StringUtils2 encodes and AppFacade opens a browser. Only isLocalPath
 * decides anything itself. The constructor is protected so UrlUtil can extend the class.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;

/**
 * 地址工具：补全相对地址、判断本地路径、编码、打开网页
 */
public class UrlUtils {

    protected UrlUtils() {
    }

    public static String fixUrl(String url) {
        return ImageUrlUtils.getFullUrl(url);
    }

    public static String toFullUrl(Context context, String url) {
        return ImageUrlUtils.getFullUrl(url);
    }

    public static String getFileName(String url) {
        return SpUtils.getFileNameFromUrl(url);
    }

    /** 本地文件路径或 file:// 地址 */
    public static boolean isLocalPath(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("/") || url.startsWith("file://"));
    }

    public static String encode(String text) {
        return StringUtils2.encode(text);
    }

    public static void openUrl(Context context, String url) {
        AppFacade.startBrowser(context, url);
    }
}
