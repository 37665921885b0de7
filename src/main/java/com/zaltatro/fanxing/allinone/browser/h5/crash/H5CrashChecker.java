package com.zaltatro.fanxing.allinone.browser.h5.crash;

import java.util.Locale;

/**
 * Tells whether a native crash came from the web engine, and keeps the last page that the app's
 * web views opened, for the crash report.
 */
public final class H5CrashChecker {

    private static final String[] WEB_ENGINE_MARKS = {"libwebviewchromium", "chromium", "webview", "libmttwebview", "libxwebcore"};

    private static volatile String lastOpenUrl = "";

    private H5CrashChecker() {
    }

    public static boolean isH5Crash(String errorMessage, String stackTrace) {
        return containsWebMark(errorMessage) || containsWebMark(stackTrace);
    }

    /** Called when a web view opens a page. */
    public static void recordOpenUrl(String url) {
        lastOpenUrl = url == null ? "" : url;
    }

    public static String getLastOpenUrl() {
        return lastOpenUrl;
    }

    private static boolean containsWebMark(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ENGLISH);
        for (String mark : WEB_ENGINE_MARKS) {
            if (lower.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
