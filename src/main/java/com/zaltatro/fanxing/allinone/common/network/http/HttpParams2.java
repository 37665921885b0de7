/*
 * Names configuration keys for guide pages, short video, king card proxy, payment, song and topic
 * requests. Each has one name and no show key, so an unset key reads as "", and a key with the
 * same text as one in another interface reads the same value.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface HttpParams2 {
    FxConfigKey CHINA_NET_STATUS_URL = new FxConfigKey("api.fx.china_net_status");
    /**
     * Same text as ConfigKeys.CUSTOMER_SERVICE_URL, so both read one value.
     */
    FxConfigKey CUSTOMER_SERVICE_URL = new FxConfigKey("api.fx.customer_service");
    /**
     * Distinct from ConfigKeys.GUILD_RANK_URL (api.fx.guild_rank); the two are set separately.
     */
    FxConfigKey KEY_GUILD_RANK_URL = new FxConfigKey("api.fx.key_guild_rank");
    FxConfigKey KEY_OPUS_DELETE = new FxConfigKey("api.fx.key_opus_delete");
    FxConfigKey KEY_SHORT_VIDEO_CARD = new FxConfigKey("api.fx.key_short_video_card");
    FxConfigKey KEY_USER_FX_SHORT_VIDEO = new FxConfigKey("api.fx.key_user_fx_short_video");
    FxConfigKey KEY_USER_SHORT_VIDEO = new FxConfigKey("api.fx.key_user_short_video");
    FxConfigKey KING_CARD_INFO = new FxConfigKey("api.fx.king_card_info");
    /**
     * Not the key of HttpConfigKeys.KING_CARD_PROXY_HOST (api.fx.king_card_proxy_host), so domain
     * and host are stored apart.
     */
    FxConfigKey KING_CARD_PROXY_DOMAIN = new FxConfigKey("api.fx.king_card_proxy_domain");
    /**
     * getConfig hands this back as raw text, "" when unset, so callers parse it themselves.
     */
    FxConfigKey KING_CARD_PROXY_ENABLED = new FxConfigKey("api.fx.king_card_proxy_enabled");
    FxConfigKey LOAD_PLAY_STATUS = new FxConfigKey("api.fx.load_play_status");
    FxConfigKey MUSIC_COLLECT_VALID = new FxConfigKey("api.fx.music_collect_valid");
    FxConfigKey PC_LIVE_GUIDE_URL = new FxConfigKey("api.fx.pc_live_guide");
    FxConfigKey ROOM_COVER_GUIDE_URL = new FxConfigKey("api.fx.room_cover_guide");
    FxConfigKey SCREEN_CAST_GUIDE_URL = new FxConfigKey("api.fx.screen_cast_guide");
    FxConfigKey SEND_MESSAGE_MID = new FxConfigKey("api.fx.send_message_mid");
    FxConfigKey SONG_SHEET_INFO = new FxConfigKey("api.fx.song_sheet_info");
    FxConfigKey STAR_COVER_GUIDE_URL = new FxConfigKey("api.fx.star_cover_guide");
    /**
     * Same text as FxConfigKey.TALENT_PK_RULES_URL, so either constant reads the same address.
     */
    FxConfigKey TALENT_PK_RULES_URL = new FxConfigKey("api.fx.talent_pk_rules");
    FxConfigKey TASK_CASH_OUT_SERVICE_URL = new FxConfigKey("api.fx.task_cash_out_service");
    /**
     * This and the next three topic keys match ConfigKeys' topic keys text for text.
     */
    FxConfigKey TOPIC_AUDIOS = new FxConfigKey("api.fx.topic_audios");
    FxConfigKey TOPIC_DETAIL = new FxConfigKey("api.fx.topic_detail");
    FxConfigKey TOPIC_DETAIL_VIDEOS = new FxConfigKey("api.fx.topic_detail_videos");
    FxConfigKey TOPIC_ITEMS = new FxConfigKey("api.fx.topic_items");
    FxConfigKey littleGuardPrivilege = new FxConfigKey("api.fx.little_guard_privilege");
    /**
     * The three mobile pay keys are separate entries; no fallback links one to another.
     */
    FxConfigKey mobilePayUrlType30 = new FxConfigKey("api.fx.mobile_pay_url_type30");
    FxConfigKey mobilePayUrlType35 = new FxConfigKey("api.fx.mobile_pay_url_type35");
    FxConfigKey mobilePayUrlType40 = new FxConfigKey("api.fx.mobile_pay_url_type40");
    FxConfigKey recommendSongs = new FxConfigKey("api.fx.recommend_songs");
    FxConfigKey searchCorrection = new FxConfigKey("api.fx.search_correction");
    FxConfigKey userInfo = new FxConfigKey("api.fx.user_info");
    FxConfigKey userList = new FxConfigKey("api.fx.user_list");
}
