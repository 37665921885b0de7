package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the "me" page's addresses and requests, as FxUrlKeys holds them. */
public interface ConfigKey {
    FxConfigKey LIVE_SALE_STAR_URL = new FxConfigKey("html.fx.live_sale_star");
    FxConfigKey LIVE_SALE_BUYER_URL = new FxConfigKey("html.fx.live_sale_buyer");
    FxConfigKey SINGER_LEVEL_URL = new FxConfigKey("html.fx.singer_level");
    FxConfigKey USER_MEDAL_LIST = new FxConfigKey("api.fx.user_medal_list");
    FxConfigKey KG_CUSTOMERCENTER_URL = new FxConfigKey("html.fx.kg_customer_center");
}
