package com.zaltatro.fanxing.allinone.common.network.http;

/** Config key of the device score request. */
public interface ApiKey {
    FxConfigKey DEVICE_SCORE = new FxConfigKey("api.fx.device_score");
}
