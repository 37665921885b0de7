/*
 * Groups the config keys of the video, comment, gift, nearby, visit, short-address and IM chat
 * requests as interface constants. Each FxConfigKey is built once from its name string when the
 * interface is initialized.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface VideoApiPaths {
    FxConfigKey VIDEO_IS_LIKE = new FxConfigKey("api.fx.video_is_like");
    FxConfigKey VIDEO_LIKE = new FxConfigKey("api.fx.video_like");
    /**
     * The comment constants drop the VIDEO_ part, but their key names still carry the
     * video_comment_ prefix.
     */
    FxConfigKey COMMENT_LIST = new FxConfigKey("api.fx.video_comment_list");
    FxConfigKey COMMENT_SUBMIT = new FxConfigKey("api.fx.video_comment_submit");
    FxConfigKey COMMENT_REPLY = new FxConfigKey("api.fx.video_comment_reply");
    FxConfigKey COMMENT_DELETE = new FxConfigKey("api.fx.video_comment_delete");
    FxConfigKey COMMENT_LIKE = new FxConfigKey("api.fx.video_comment_like");
    FxConfigKey VIDEO_GIFT_SEND = new FxConfigKey("api.fx.video_gift_send");
    FxConfigKey VIDEO_STAR_GIFT_SEND = new FxConfigKey("api.fx.video_star_gift_send");
    /**
     * Here the key name has no video_ prefix, as with the nearby, IM and short-address keys.
     */
    FxConfigKey VISIT_RECORD = new FxConfigKey("api.fx.visit_record");
    /**
     * WATCH_TIME maps to video_watch_time, so look up a key by its string and not by the
     * constant's name.
     */
    FxConfigKey WATCH_TIME = new FxConfigKey("api.fx.video_watch_time");
    FxConfigKey NEARBY_LIST = new FxConfigKey("api.fx.nearby_list");
    FxConfigKey NEARBY_SEND_LOCATION = new FxConfigKey("api.fx.nearby_send_location");
    FxConfigKey IM_CHAT_GIFT = new FxConfigKey("api.fx.im_chat_gift");
    FxConfigKey IM_CHAT_STATE = new FxConfigKey("api.fx.im_chat_state");
    FxConfigKey SHORT_URL = new FxConfigKey("api.fx.short_url");
    FxConfigKey VIDEO_FEED = new FxConfigKey("api.fx.video_feed");
    FxConfigKey IM_FREE_GIFT = new FxConfigKey("api.fx.im_free_gift");
    FxConfigKey IM_SEND_INTIMACY_GIFT = new FxConfigKey("api.fx.im_send_intimacy_gift");
}
