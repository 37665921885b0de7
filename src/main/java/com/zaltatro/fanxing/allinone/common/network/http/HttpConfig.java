package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of requests that name them through HttpConfig. */
public final class HttpConfig {
    /** The certification popup query of the home page. */
    public static final FxConfigKey ip = new FxConfigKey("api.fx.room.aggregation.show_certification");

    private HttpConfig() {
    }
}
