package com.zaltatro.fanxing.core.common.http;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * Switches of the HTTP layer that the server's config turns on.
 */
public class HttpSwitches {

    private HttpSwitches() {
    }

    /** More retries may be given to a request only while retrying is on. */
    public static boolean isRetryBoostAllowed() {
        return AppConstants.isRetryEnabled();
    }
}
