/*
 * Names the configuration keys for assistant, cover, feedback, medal and worship requests; each
 * has one name only, so an unset key reads as "".
 */
package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface FxConfigKeys {
    FxConfigKey ASSISTANT_ENTRANCE_INFO = new FxConfigKey("api.fx.assistant_entrance_info");
    FxConfigKey ASSISTANT_GIFT = new FxConfigKey("api.fx.assistant_gift");
    FxConfigKey ASSISTANT_GRAY_INFO = new FxConfigKey("api.fx.assistant_gray_info");
    FxConfigKey ASSISTANT_TASK_INFO = new FxConfigKey("api.fx.assistant_task_info");
    FxConfigKey CLIENT_CENTER_URL = new FxConfigKey("api.fx.client_center");
    /**
     * Different text from FeedbackApiPaths.FEEDBACK_URL (api.fx.feedback_url), so the two can hold
     * different addresses.
     */
    FxConfigKey FEEDBACK_URL = new FxConfigKey("api.fx.feedback");
    FxConfigKey LIVE_COVER_INFO = new FxConfigKey("api.fx.live_cover_info");
    FxConfigKey USER_PAGE_LIST = new FxConfigKey("api.fx.user_page_list");
    FxConfigKey VIOLATION_PENALTY = new FxConfigKey("api.fx.violation_penalty");
    /**
     * Read like the rest, as a string: an unset value comes back as "", not false.
     */
    FxConfigKey canCrossApi = new FxConfigKey("api.fx.can_cross_api");
    FxConfigKey medalWallUrl = new FxConfigKey("api.fx.medal_wall");
    FxConfigKey worshipGateApi = new FxConfigKey("api.fx.worship_gate_api");
    FxConfigKey worshipUrl = new FxConfigKey("api.fx.worship");
}
