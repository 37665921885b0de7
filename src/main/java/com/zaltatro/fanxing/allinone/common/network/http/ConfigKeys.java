/*
 * Names server configuration keys for requests and guide pages. Each is made with one name, so its
 * show key is null and an unset key reads as "". Lookup goes by the key text, so two constants
 * with the same text read one value, though FxConfigKey does not override equals.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface ConfigKeys {
    FxConfigKey COVER_GUIDE_URL = new FxConfigKey("api.fx.cover_guide");
    /**
     * Its own key, not a second name for COVER_GUIDE_URL; getConfig never falls back from one to
     * the other.
     */
    FxConfigKey COVER_GUIDE_URL_ALTERNATE = new FxConfigKey("api.fx.cover_guide_url_alternate");
    /**
     * Same text as HttpParams2.CUSTOMER_SERVICE_URL, so both read one value;
     * ConfigKeyExt.CUSTOMER_SERVICE_URL uses the html.fx key and can differ.
     */
    FxConfigKey CUSTOMER_SERVICE_URL = new FxConfigKey("api.fx.customer_service");
    FxConfigKey GAME_VIDEO_CARD_LIST = new FxConfigKey("api.fx.game_video_card_list");
    /**
     * Not the key of HttpParams2.KEY_GUILD_RANK_URL (api.fx.key_guild_rank); the two are set
     * separately.
     */
    FxConfigKey GUILD_RANK_URL = new FxConfigKey("api.fx.guild_rank");
    FxConfigKey KG_SCHOOL_URL = new FxConfigKey("api.fx.kg_school");
    FxConfigKey LOGIN_CHECK = new FxConfigKey("api.fx.login_check");
    FxConfigKey LOGIN_EXT_USER_INFO = new FxConfigKey("api.fx.login_ext_user_info");
    FxConfigKey LOGIN_USER_INFO = new FxConfigKey("api.fx.login_user_info");
    FxConfigKey OPEN_CONTROLLER_PATTERN = new FxConfigKey("api.fx.open_controller_pattern");
    FxConfigKey PK_RANK_DETAIL_URL = new FxConfigKey("api.fx.pk_rank_detail");
    FxConfigKey SHOW_MV_INFOS = new FxConfigKey("api.fx.show_mv_infos");
    FxConfigKey STAR_COVER_WARN_DUAL_URL = new FxConfigKey("api.fx.star_cover_warn_dual");
    FxConfigKey STAR_COVER_WARN_URL = new FxConfigKey("api.fx.star_cover_warn");
    FxConfigKey STAR_TITLE_WARN_URL = new FxConfigKey("api.fx.star_title_warn");
    FxConfigKey SV_REPORT_COMMENT = new FxConfigKey("api.fx.sv_report_comment");
    /**
     * This and the next three topic keys match HttpParams2's topic keys text for text.
     */
    FxConfigKey TOPIC_AUDIOS = new FxConfigKey("api.fx.topic_audios");
    FxConfigKey TOPIC_DETAIL = new FxConfigKey("api.fx.topic_detail");
    FxConfigKey TOPIC_DETAIL_VIDEOS = new FxConfigKey("api.fx.topic_detail_videos");
    FxConfigKey TOPIC_ITEMS = new FxConfigKey("api.fx.topic_items");
    FxConfigKey UPDATE_USER_INFO = new FxConfigKey("api.fx.update_user_info");
    FxConfigKey VIDEO_PLAY_CDN = new FxConfigKey("api.fx.video_play_cdn");
    FxConfigKey partyRoomBombCatUrl = new FxConfigKey("api.fx.party_room_bomb_cat");
    FxConfigKey partyRoomTeamPkUrl = new FxConfigKey("api.fx.party_room_team_pk");
    FxConfigKey rookiesTaskUrl = new FxConfigKey("api.fx.rookies_task");
}
