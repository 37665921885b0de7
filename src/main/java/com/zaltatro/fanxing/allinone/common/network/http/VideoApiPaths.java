package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface VideoApiPaths {
    FxConfigKey VIDEO_IS_LIKE = new FxConfigKey("api.fx.video_is_like");
    FxConfigKey VIDEO_LIKE = new FxConfigKey("api.fx.video_like");
}
