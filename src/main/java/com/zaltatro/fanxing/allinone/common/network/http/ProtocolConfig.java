package com.zaltatro.fanxing.allinone.common.network.http;

/** Config key of the short video card request. */
public interface ProtocolConfig {
    FxConfigKey GET_SHORT_VIDEO_CARD = new FxConfigKey("api.fx.get_short_video_card");
}
