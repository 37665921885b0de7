package com.zaltatro.fanxing.allinone.common.utils;

/** 用户头像地址：补全协议头，空地址为空串。 */
public final class UserLogoUtils {
    private UserLogoUtils() {
    }

    public static String getLogoUrl(String logo) {
        if (logo == null) {
            return "";
        }
        String url = logo.trim();
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
