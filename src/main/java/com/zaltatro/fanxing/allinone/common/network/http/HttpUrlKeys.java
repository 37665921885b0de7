package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface HttpUrlKeys {
    FxConfigKey STAR_FOLLOW_LIST = new FxConfigKey("api.fx.star_follow_list");
}
