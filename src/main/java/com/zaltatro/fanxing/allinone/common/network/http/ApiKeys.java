package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of pages that the "mine" page opens. */
public interface ApiKeys {
    FxConfigKey CUSTOMER_CENTER_URL = new FxConfigKey("api.fx.customer_center");
}
