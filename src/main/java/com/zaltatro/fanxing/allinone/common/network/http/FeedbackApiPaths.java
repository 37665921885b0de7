package com.zaltatro.fanxing.allinone.common.network.http;

/**
 * Configuration keys of the feedback pages.
 */
public class FeedbackApiPaths {

    /** The address of the feedback page; DefaultUrls.FEEDBACK_URL when the configuration has none. */
    public static final FxConfigKey FEEDBACK_URL = new FxConfigKey("api.fx.feedback_url");
}
