/*
 * Each constant is one FxConfigKey built from its id, since interface fields are implicitly
 * public, static and final. BaseHttpProtocol passes such a key to FxConfigManager, and a non-empty
 * configured value replaces the URL it was given.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface ApiConfigKeys {
    FxConfigKey COUPON_LAYER_CONFIG = new FxConfigKey("api.fx.coupon_layer_config");
    FxConfigKey COUPON_LIST = new FxConfigKey("api.fx.coupon_list");
    FxConfigKey DETAIL_TOPIC_LIST = new FxConfigKey("api.fx.detail_topic_list");
    FxConfigKey GENERAL_TOPIC_LIST = new FxConfigKey("api.fx.general_topic_list");
    FxConfigKey GET_COUPON = new FxConfigKey("api.fx.get_coupon");
    FxConfigKey GIFT_COUPON_LIST = new FxConfigKey("api.fx.gift_coupon_list");
    FxConfigKey LOGIN_BY_MOBILE = new FxConfigKey("api.fx.login_by_mobile");
    FxConfigKey LOGIN_BY_PASSWORD = new FxConfigKey("api.fx.login_by_password");
    FxConfigKey LOGIN_BY_VERIFY_CODE = new FxConfigKey("api.fx.login_by_verify_code");
    FxConfigKey LOGOUT = new FxConfigKey("api.fx.logout");
}
