package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface CloudUrlKeys {
    FxConfigKey CLOSE_CONTROLLER_PATTERN = new FxConfigKey("api.fx.close_controller_pattern");
    FxConfigKey GET_USER_INFO_V4 = new FxConfigKey("api.fx.get_user_info_v4");
    FxConfigKey SEND_MOBILE_CODE = new FxConfigKey("api.fx.send_mobile_code");
}
