/*
 * Reads server-sent feature switches and parameters through ConfigProvider, with each getter
 * naming one key and one default. Int switches are on only when the value is exactly 1, so 0, 2 or
 * a missing value (default 0) all read as off. Parameter getters return the default written here
 * when ConfigProvider has no value. The FAConstantKey getters use the key's own name, with
 * defaults of 0, 0.0 or empty text. Each call reads ConfigProvider again, and nothing is cached
 * here.
 */
package com.zaltatro.fanxing.allinone.common.constant;

import android.os.Environment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 服务端下发的另一组功能开关与参数，读法与 AppConstants 相同：开关为 1 时打开，没有下发时取默认值。
 */
public class AppConfig2 {

    /** 应用在外部存储上的根目录 */
    public static final String FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fanxing/";

    /**
     * Protected so the class can be extended; every member is static, so nothing needs an
     * instance.
     */
    protected AppConfig2() {
    }

    public static int getInt(FAConstantKey key) {
        // A null key throws NullPointerException at key.getKey(), before ConfigProvider is
        // reached.
        return ConfigProvider.getInt(key.getKey(), 0);
    }

    public static double getDouble(FAConstantKey key) {
        // The int default 0 is widened to the double 0.0.
        return ConfigProvider.getDouble(key.getKey(), 0);
    }

    public static String getString(FAConstantKey key) {
        return ConfigProvider.getString(key.getKey(), "");
    }

    public static String getValue(FAConstantKey key) {
        // getValue is a second name for getString, with the same empty default.
        return getString(key);
    }

    public static int getActiveTimeout() {
        // Timeouts default to 30000 here and in getReceiveTimeout, to 15000 for create and send,
        // and to 10000 for chat APM; this class passes them on without converting any unit.
        return ConfigProvider.getInt("active_timeout", 30000);
    }

    public static int getAvatarBucket() {
        return ConfigProvider.getInt("avatar_bucket", 0);
    }

    public static String getBrainEntryConfig() {
        return ConfigProvider.getString("brain_entry_config", "");
    }

    public static int getBrowserStyle() {
        return ConfigProvider.getInt("browser_style", 0);
    }

    public static int getChatApmTimeout() {
        return ConfigProvider.getInt("chat_apm_timeout", 10000);
    }

    public static String getClientAb() {
        // Client AB text comes back as sent, with an empty default; it is not split or parsed
        // here.
        return ConfigProvider.getString("client_ab", "");
    }

    public static int getCreateTimeout() {
        return ConfigProvider.getInt("create_timeout", 15000);
    }

    public static String getDefaultSocketIp() {
        // The fallback socket address is localhost on port 8000, which names the device itself
        // until the server sends another.
        return ConfigProvider.getString("default_socket_ip", "localhost");
    }

    public static int getDefaultSocketPort() {
        return ConfigProvider.getInt("default_socket_port", 8000);
    }

    public static String getDiamondClubUrl() {
        // URL getters like this one have the empty string as their own default, never null.
        return ConfigProvider.getString("diamond_club_url", "");
    }

    public static int getDynamicsDislikeMode() {
        // Mode and style values default to 0 and are passed on as raw ints; their range is not
        // checked here, so an unknown number reaches callers as sent.
        return ConfigProvider.getInt("dynamics_dislike_mode", 0);
    }

    public static int getDynamicsStyle() {
        return ConfigProvider.getInt("dynamics_style", 0);
    }

    public static String getFilterMiniAppId() {
        return ConfigProvider.getString("filter_mini_app_id", "");
    }

    public static int getFollowCacheSeconds() {
        // By its key this is seconds, so the default of 300 is five minutes.
        return ConfigProvider.getInt("follow_cache_seconds", 300);
    }

    public static String getGoldMallBgUrl() {
        return ConfigProvider.getString("gold_mall_bg_url", "");
    }

    public static int getGuideExpireDays() {
        // Guide values default to 7 days before expiry and a minimum level of 1; both are read on
        // each call, so a config update applies to the next check.
        return ConfigProvider.getInt("guide_expire_days", 7);
    }

    public static int getGuideMinLevel() {
        return ConfigProvider.getInt("guide_min_level", 1);
    }

    public static int getHomeTabConfig() {
        return ConfigProvider.getInt("home_tab_config", 0);
    }

    public static ArrayList<String> getIgnoredCmds() {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<String>, which erasure
        // would otherwise lose, so the JSON can be read as a list of strings; the default passed
        // is a new empty list on each call.
        return ConfigProvider.getJson("ignored_cmds", new TypeToken<ArrayList<String>>() { }.getType(), new ArrayList<String>());
    }

    public static int getKucyQuestionSeconds() {
        // By its key this is seconds, with a default of 10; no conversion happens here.
        return ConfigProvider.getInt("kucy_question_seconds", 10);
    }

    public static int getMainListMode() {
        return ConfigProvider.getInt("main_list_mode", 0);
    }

    public static int getOfflineAnchorJumpSource() {
        return ConfigProvider.getInt("offline_anchor_jump_source", 0);
    }

    public static int getPersonNumConfig() {
        return ConfigProvider.getInt("person_num_config", 0);
    }

    public static int getReceiveTimeout() {
        return ConfigProvider.getInt("receive_timeout", 30000);
    }

    public static String getRecommendTitleConfig() {
        return ConfigProvider.getString("recommend_title_config", "");
    }

    public static int getReportConfig() {
        return ConfigProvider.getInt("report_config", 0);
    }

    public static int getRequiredFansLevel() {
        // Level thresholds default to 1 here, in getGuideMinLevel and in getSafeTipStarLevel.
        return ConfigProvider.getInt("required_fans_level", 1);
    }

    public static int getRewardGainTime() {
        // The default is 15, and the key names no unit.
        return ConfigProvider.getInt("reward_gain_time", 15);
    }

    public static int getRewardVideoMemoryThresholdGb() {
        // By its key the default of 2 is in gigabytes, so the threshold is 2 GB unless the server
        // changes it.
        return ConfigProvider.getInt("reward_video_memory_threshold_gb", 2);
    }

    public static int getRoomInsertDiversionDelay() {
        return ConfigProvider.getInt("room_insert_diversion_delay", 5);
    }

    public static String getSafeCourseUrl() {
        return ConfigProvider.getString("safe_course_url", "");
    }

    public static int getSafeTipStarLevel() {
        return ConfigProvider.getInt("safe_tip_star_level", 1);
    }

    public static int getSearchHistoryMaxLines() {
        // The default of 2 allows two history lines; a server value of 0 or less is passed through
        // unchecked.
        return ConfigProvider.getInt("search_history_max_lines", 2);
    }

    public static String getSearchRankTabs() {
        // The default is a comma-separated list of four tab names; the text is returned as is, and
        // splitting is left to callers.
        return ConfigProvider.getString("search_rank_tabs", "recommend,hour_rank,topic,vertical");
    }

    public static int getSendTimeout() {
        return ConfigProvider.getInt("send_timeout", 15000);
    }

    public static int getSignVideoGoldNum() {
        return ConfigProvider.getInt("sign_video_gold_num", 10);
    }

    public static String getTagRuleUrl() {
        return ConfigProvider.getString("tag_rule_url", "");
    }

    public static String getTaskCenterRuleUrl() {
        return ConfigProvider.getString("task_center_rule_url", "");
    }

    public static boolean isAckApmEnabled() {
        // From here on, each boolean getter compares its int with 1 using ==, with a default of 0
        // and so off.
        return ConfigProvider.getInt("ack_apm_enabled", 0) == 1;
    }

    public static boolean isAckFlagEnabled() {
        return ConfigProvider.getInt("ack_flag_enabled", 0) == 1;
    }

    public static boolean isBackgroundFloatEnabled() {
        return ConfigProvider.getInt("background_float_enabled", 0) == 1;
    }

    public static boolean isBeanFanShareEnabled() {
        return ConfigProvider.getInt("bean_fan_share_enabled", 0) == 1;
    }

    public static boolean isBossTeamEnabled() {
        return ConfigProvider.getInt("boss_team_enabled", 0) == 1;
    }

    public static boolean isBossTeamTipEnabled() {
        // The boss team and its tip are separate switches, so turning on the team does not turn on
        // the tip.
        return ConfigProvider.getInt("boss_team_tip_enabled", 0) == 1;
    }

    public static boolean isBrainEntryEnabled() {
        // Brain entry has three keys: this switch, isBrainSwitchOn and the text from
        // getBrainEntryConfig, and each is read without the others.
        return ConfigProvider.getInt("brain_entry_enabled", 0) == 1;
    }

    public static boolean isBrainSwitchOn() {
        return ConfigProvider.getInt("brain_switch_on", 0) == 1;
    }

    public static boolean isCalendarEnabled() {
        return ConfigProvider.getInt("calendar_enabled", 0) == 1;
    }

    public static boolean isCashOutEnabled() {
        return ConfigProvider.getInt("cash_out_enabled", 0) == 1;
    }

    public static boolean isCastScreenEnabled() {
        return ConfigProvider.getInt("cast_screen_enabled", 0) == 1;
    }

    public static boolean isDirectShareEnabled() {
        return ConfigProvider.getInt("direct_share_enabled", 0) == 1;
    }

    public static boolean isEvaluationEnabled() {
        return ConfigProvider.getInt("evaluation_enabled", 0) == 1;
    }

    public static boolean isEvaluationEntryEnabled() {
        return ConfigProvider.getInt("evaluation_entry_enabled", 0) == 1;
    }

    public static boolean isExternalReportEnabled() {
        return ConfigProvider.getInt("external_report_enabled", 0) == 1;
    }

    public static boolean isFansCardEnabled() {
        return ConfigProvider.getInt("fans_card_enabled", 0) == 1;
    }

    public static boolean isFloatingGuideEnabled() {
        return ConfigProvider.getInt("floating_guide_enabled", 0) == 1;
    }

    public static boolean isGifCoverEnabled() {
        return ConfigProvider.getInt("gif_cover_enabled", 0) == 1;
    }

    public static boolean isGiftCollectionEnabled() {
        return ConfigProvider.getInt("gift_collection_enabled", 0) == 1;
    }

    public static boolean isGuideClampEnabled() {
        return ConfigProvider.getInt("guide_clamp_enabled", 0) == 1;
    }

    public static boolean isGuideSwitchOn() {
        return ConfigProvider.getInt("guide_switch_on", 0) == 1;
    }

    public static boolean isHideOnlineCount() {
        // False by default, so hiding applies only when the server sends 1.
        return ConfigProvider.getInt("hide_online_count", 0) == 1;
    }

    public static boolean isHtmlDebugSwitchEnabled() {
        // This server-sent flag is separate from the H5 debug preference that BrowserHelper reads;
        // neither getter consults the other.
        return ConfigProvider.getInt("html_debug_switch_enabled", 0) == 1;
    }

    public static boolean isImVoiceEnabled() {
        return ConfigProvider.getInt("im_voice_enabled", 0) == 1;
    }

    public static boolean isKeywordSearchEnabled() {
        return ConfigProvider.getInt("keyword_search_enabled", 0) == 1;
    }

    public static boolean isKucyLevelEnabled() {
        return ConfigProvider.getInt("kucy_level_enabled", 0) == 1;
    }

    public static boolean isLabelHelperEnabled() {
        return ConfigProvider.getInt("label_helper_enabled", 0) == 1;
    }

    public static boolean isLabelSongEnabled() {
        return ConfigProvider.getInt("label_song_enabled", 0) == 1;
    }

    public static boolean isLbsHeartbeatEnabled() {
        return ConfigProvider.getInt("lbs_heartbeat_enabled", 0) == 1;
    }

    public static boolean isLoginGiftEnabled() {
        return ConfigProvider.getInt("login_gift_enabled", 0) == 1;
    }

    public static boolean isMiniProgramReportEnabled() {
        return ConfigProvider.getInt("mini_program_report_enabled", 0) == 1;
    }

    public static boolean isMsgCenterEnable() {
        // isMsgCenterEnable and isNewMsgCenterEnabled use different keys, and msg_center_enable
        // has no trailing d.
        return ConfigProvider.getInt("msg_center_enable", 0) == 1;
    }

    public static boolean isMsgNotificationTipEnabled() {
        return ConfigProvider.getInt("msg_notification_tip_enabled", 0) == 1;
    }

    public static boolean isMsgSwitchEnabled() {
        return ConfigProvider.getInt("msg_switch_enabled", 0) == 1;
    }

    public static boolean isMultiGameGuessEnabled() {
        return ConfigProvider.getInt("multi_game_guess_enabled", 0) == 1;
    }

    public static boolean isMultiTrackDisabled() {
        // Returns true, meaning disabled, only at 1; by default it reports not disabled.
        return ConfigProvider.getInt("multi_track_disabled", 0) == 1;
    }

    public static boolean isNewFansGrayForced() {
        return ConfigProvider.getInt("new_fans_gray_forced", 0) == 1;
    }

    public static boolean isNewManagerPageEnabled() {
        return ConfigProvider.getInt("new_manager_page_enabled", 0) == 1;
    }

    public static boolean isNewMsgCenterEnabled() {
        return ConfigProvider.getInt("new_msg_center_enabled", 0) == 1;
    }

    public static boolean isNewShape() {
        // This key is different from AppConfig.useNewShpShape's use_new_shp_shape, and the two
        // switches are independent.
        return ConfigProvider.getInt("new_shape", 0) == 1;
    }

    public static boolean isNewStarCoinPageEnabled() {
        return ConfigProvider.getInt("new_star_coin_page_enabled", 0) == 1;
    }

    public static boolean isNightMode() {
        // The three night-mode keys are read independently, and none of these getters consults the
        // others.
        return ConfigProvider.getInt("night_mode", 0) == 1;
    }

    public static boolean isNightModeEnabled() {
        return ConfigProvider.getInt("night_mode_enabled", 0) == 1;
    }

    public static boolean isNightModeFromServer() {
        return ConfigProvider.getInt("night_mode_from_server", 0) == 1;
    }

    public static boolean isOfficialCardEnabled() {
        return ConfigProvider.getInt("official_card_enabled", 0) == 1;
    }

    public static boolean isOriginalMarkHidden() {
        return ConfigProvider.getInt("original_mark_hidden", 0) == 1;
    }

    public static boolean isParentModeEnabled() {
        return ConfigProvider.getInt("parent_mode_enabled", 0) == 1;
    }

    public static boolean isPreviewLoopEnabled() {
        return ConfigProvider.getInt("preview_loop_enabled", 0) == 1;
    }

    public static boolean isProgramShareEnabled() {
        return ConfigProvider.getInt("program_share_enabled", 0) == 1;
    }

    public static boolean isPromoteShareEnabled() {
        return ConfigProvider.getInt("promote_share_enabled", 0) == 1;
    }

    public static boolean isRandomPreviewEnabled() {
        return ConfigProvider.getInt("random_preview_enabled", 0) == 1;
    }

    public static boolean isRankBarCompact() {
        // Each key is read on its own, so compact applies together with isRankBarEnabled only if
        // callers check both.
        return ConfigProvider.getInt("rank_bar_compact", 0) == 1;
    }

    public static boolean isRankBarEnabled() {
        return ConfigProvider.getInt("rank_bar_enabled", 0) == 1;
    }

    public static boolean isRecommendDispatchEnabled() {
        return ConfigProvider.getInt("recommend_dispatch_enabled", 0) == 1;
    }

    public static boolean isRecordEnabled() {
        return ConfigProvider.getInt("record_enabled", 0) == 1;
    }

    public static boolean isRoomInsertDiversionEnabled() {
        // Separate from getRoomInsertDiversionDelay, whose default of 5 is returned whether or not
        // this switch is on.
        return ConfigProvider.getInt("room_insert_diversion_enabled", 0) == 1;
    }

    public static boolean isSearchRankTabEnabled() {
        return ConfigProvider.getInt("search_rank_tab_enabled", 0) == 1;
    }

    public static boolean isSideViewEnabled() {
        return ConfigProvider.getInt("side_view_enabled", 0) == 1;
    }

    public static boolean isSignPushEnabled() {
        return ConfigProvider.getInt("sign_push_enabled", 0) == 1;
    }

    public static boolean isSongGameHelperEnabled() {
        // Each song switch has its own key, so helper, list contribute, name, operation, report
        // and score are turned on one by one.
        return ConfigProvider.getInt("song_game_helper_enabled", 0) == 1;
    }

    public static boolean isSongListContributeEnabled() {
        return ConfigProvider.getInt("song_list_contribute_enabled", 0) == 1;
    }

    public static boolean isSongNameEnabled() {
        return ConfigProvider.getInt("song_name_enabled", 0) == 1;
    }

    public static boolean isSongOperationEnabled() {
        return ConfigProvider.getInt("song_operation_enabled", 0) == 1;
    }

    public static boolean isSongReportEnabled() {
        return ConfigProvider.getInt("song_report_enabled", 0) == 1;
    }

    public static boolean isSongScoreEnabled() {
        return ConfigProvider.getInt("song_score_enabled", 0) == 1;
    }

    public static boolean isTeamPkMatchEnabled() {
        return ConfigProvider.getInt("team_pk_match_enabled", 0) == 1;
    }

    public static boolean isTestAckEnabled() {
        return ConfigProvider.getInt("test_ack_enabled", 0) == 1;
    }

    public static String getRestrictSmallGiftUrl() {
        return ConfigProvider.getString("restrict_small_gift_url", "");
    }

    public static boolean isFirstChargeEnabled() {
        return ConfigProvider.getInt("first_charge_enabled", 0) == 1;
    }

    public static boolean isRestrictSmallGiftEnabled() {
        // Read apart from getRestrictSmallGiftUrl, which returns its value whatever this switch
        // says, so callers check both.
        return ConfigProvider.getInt("restrict_small_gift_enabled", 0) == 1;
    }
}
