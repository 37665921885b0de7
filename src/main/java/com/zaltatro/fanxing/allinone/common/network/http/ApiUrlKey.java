package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface ApiUrlKey {
    FxConfigKey BIRTH_MODEL_URL_KEY = new FxConfigKey("api.fx.birth_model_url");
    FxConfigKey STAR_VIP_POPUP_URL_KEY = new FxConfigKey("api.fx.star_vip_popup_url");
}
