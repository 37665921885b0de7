package com.zaltatro.fanxing.allinone.watch.browser.helper;

/**
 * Holds the browser user agent once a page has given it, for requests that report it; empty until
 * then, and readers fall back to their own.
 */
public class UserAgentHelper {

    public static String userAgent;

    private UserAgentHelper() {
    }
}
