package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface FxServiceKeys {
    FxConfigKey PROCEDURE = new FxConfigKey("api.fx.procedure");
    FxConfigKey SERVICE_USER_CENTER_SSL = new FxConfigKey("api.fx.service_user_center_ssl");
}
