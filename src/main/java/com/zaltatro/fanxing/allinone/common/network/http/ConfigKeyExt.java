package com.zaltatro.fanxing.allinone.common.network.http;

/** Config key of the customer service page's address. */
public interface ConfigKeyExt {
    FxConfigKey CUSTOMER_SERVICE_URL = new FxConfigKey("html.fx.customer_service");
}
