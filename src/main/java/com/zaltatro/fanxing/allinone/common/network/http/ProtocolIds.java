package com.zaltatro.fanxing.allinone.common.network.http;

/** Config key of the dynamic's gift rank request. */
public interface ProtocolIds {
    FxConfigKey DYNAMIC_GIFT_RANK = new FxConfigKey("api.fx.dynamic_gift_rank");
}
