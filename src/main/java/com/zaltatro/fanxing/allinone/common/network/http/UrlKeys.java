package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface UrlKeys {
    FxConfigKey CONFERENCE_PAGE = new FxConfigKey("api.fx.conference_page");
    FxConfigKey SIGN_UP_URL = new FxConfigKey("api.fx.sign_up");
}
