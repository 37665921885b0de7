package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface HttpConfigKeys {
    FxConfigKey ADS_ROOM_DEEPLINK = new FxConfigKey("api.fx.ads_room_deeplink");
    FxConfigKey DYNAMIC_STYLE_BATCH = new FxConfigKey("api.fx.dynamic_style_batch");
    FxConfigKey KING_CARD_PROXY_HOST = new FxConfigKey("api.fx.king_card_proxy_host");
}
