/*
 * Exposes server-delivered settings as static getters over ConfigProvider, and every getter calls
 * ConfigProvider again on each use rather than keeping a copy. Most getters read one fixed string
 * key with their own default: ints and strings come back as read, and int switches become booleans
 * by testing for exactly 1. A few methods do more with the value read: a path-prefix match, a
 * percentage rollout by user id, URL builders, an API-level comparison, and per-state or per-role
 * switches whose default is a general switch. JSON-valued keys are decoded through Gson
 * TypeTokens, with null passed as the default. The public static fields are written only by
 * loadProfileParams and preloadConfig, and clearCache leaves them untouched.
 */
package com.zaltatro.fanxing.allinone.common.constant;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.network.netgate.HostKeyProtocolEntity;
import com.zaltatro.fanxing.allinone.base.net.service.dispatch.impl.entity.HostIpEntry;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 服务端下发的功能开关与参数。每个 getter 每次都从 ConfigProvider 读取：
 * 开关为 1 时打开，其余值关闭；没有下发时取默认值。
 */
public class AppConstants {

    /**
     * Every member of the class is static, so an instance would hold no state; being protected,
     * the constructor can be reached only from subclasses and from code in the same package.
     */
    protected AppConstants() {
    }

    /* ---------------- 按 FAConstantKey 读取 ---------------- */

    public static int getInt(FAConstantKey key) {
        // The key string comes from key.getKey(), so a null FAConstantKey throws
        // NullPointerException here before ConfigProvider is called. 0 is passed as the default,
        // the same default that getBooleanConfig and isDeviceVersionSupported rely on when they
        // build on this method.
        return ConfigProvider.getInt(key.getKey(), 0);
    }

    /**
     * getIntConfig and getIntValue below only forward to getInt with the same key and default, so
     * any change to getInt reaches all three.
     */
    public static int getIntConfig(FAConstantKey key) {
        return getInt(key);
    }

    public static int getIntValue(FAConstantKey key) {
        return getInt(key);
    }

    /**
     * The int literal 0 is widened to 0.0 for the double default. Reading the same FAConstantKey
     * through getInt is a separate ConfigProvider call, with its own conversion done there.
     */
    public static double getDouble(FAConstantKey key) {
        return ConfigProvider.getDouble(key.getKey(), 0);
    }

    public static String getString(FAConstantKey key) {
        // The default is the empty string, not null. getStringValue, getConfig, get and getValue
        // below all forward here, so these five names share one key lookup and one default.
        return ConfigProvider.getString(key.getKey(), "");
    }

    public static String getStringValue(FAConstantKey key) {
        return getString(key);
    }

    public static String getConfig(FAConstantKey key) {
        return getString(key);
    }

    public static String get(FAConstantKey key) {
        return getString(key);
    }

    public static long getLong(FAConstantKey key) {
        // The default is 0L. This is the only FAConstantKey getter that returns a long; no other
        // method in this class calls it.
        return ConfigProvider.getLong(key.getKey(), 0L);
    }

    public static String getValue(FAConstantKey key) {
        return getString(key);
    }

    public static boolean getBooleanConfig(FAConstantKey key) {
        // Only an exact delivered 1 gives true. A 2 or a -1 reads as false, the same as getInt's
        // default of 0 when nothing is delivered.
        return getInt(key) == 1;
    }

    /**
     * 配置值为支持的最低系统版本号，未配置时都支持
     */
    public static boolean isDeviceVersionSupported(FAConstantKey key) {
        // The configured value is the lowest API level allowed, and the test is inclusive. On API
        // 29 with 30 configured, 29 >= 30 is false; with 29 configured it is true. Since getInt
        // defaults to 0, a missing key lets every device pass, and so does a zero or negative
        // value.
        return Build.VERSION.SDK_INT >= getInt(key);
    }

    /* ---------------- 带参数的配置 ---------------- */

    public static String getGiftActivityUrl(int giftId) {
        // The prefix and the id are joined with no separator. A prefix "act/" with giftId 42 gives
        // "act/42". With no prefix delivered, the result is just "42", so a caller gets a
        // non-empty string even when no URL is configured; a negative id keeps its minus sign.
        return ConfigProvider.getString("gift_activity_url_prefix", "") + giftId;
    }

    /**
     * 需要强加密的接口路径，配置为逗号分隔的路径前缀
     */
    public static boolean isStrongEncryptPath(String path) {
        // The list is read again on every call, so a newly delivered list applies to the very next
        // path checked.
        String paths = ConfigProvider.getString("strong_encrypt_paths", "");
        // A null or empty path, or an empty list, means no strong encryption. TextUtils.isEmpty
        // also handles null, which ensures path.startsWith below is never called on null.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(paths)) {
            return false;
        }
        // String.split(",") drops trailing empty strings but keeps inner ones: "a,,b" gives "a",
        // "" and "b". That is why blank and whitespace-only entries are skipped in the next test,
        // since an empty prefix would otherwise match every path.
        for (String prefix : paths.split(",")) {
            // Entries are trimmed before matching, so "/api/pay, /api/user" matches the path
            // "/api/user/info" through its second entry despite the space after the comma. The
            // match is a case-sensitive prefix test, so "/API/user/info" does not match, and
            // neither does a path that only contains the prefix further in.
            if (!TextUtils.isEmpty(prefix.trim()) && path.startsWith(prefix.trim())) {
                return true;
            }
        }
        // Reached only when no non-blank entry is a prefix of the path. The first matching entry
        // returns true at once, so the order of entries does not change the result.
        return false;
    }

    /**
     * 按用户灰度打开系统相册：配置为 0 到 100 的百分比
     */
    public static boolean isSystemPickerEnabled(long kugouId) {
        // The default of 0 keeps the feature off for every user when nothing is delivered.
        int percent = ConfigProvider.getInt("system_picker_percent", 0);
        // The user's bucket is kugouId % 100 made non-negative, because Java's remainder keeps the
        // dividend's sign (-123 % 100 is -23, so the bucket is 23). With percent 30, id 1234520
        // lands in bucket 20 and is enabled, while id 1234567 lands in bucket 67 and is not. A
        // percent of 100 or more enables all buckets 0 to 99, and 0 or less fails the first test.
        // Each id always maps to the same bucket, so raising the percent only adds users.
        return percent > 0 && Math.abs(kugouId % 100) < percent;
    }

    /** 域名到 IP 的表，没有下发时为 null */
    public static Map<String, List<HostIpEntry>> getHostIpEntries() {
        // The anonymous TypeToken subclass (the empty braces) keeps the full generic type at
        // runtime, so Gson can build each list element as a HostIpEntry instead of a generic map.
        // Without it, erasure would leave only the raw Map type. null is passed as the default.
        return ConfigProvider.getJson("host_ip_entries", new TypeToken<Map<String, List<HostIpEntry>>>() { }.getType(), null);
    }

    /** 各域名的网关协议表，没有下发时为 null */
    public static Map<String, HostKeyProtocolEntity> getHostKeyProtocols() {
        // Uses the same TypeToken pattern, so each map value is decoded as a HostKeyProtocolEntity
        // keyed by its host string. null is passed as the default.
        return ConfigProvider.getJson("host_key_protocols", new TypeToken<Map<String, HostKeyProtocolEntity>>() { }.getType(), null);
    }

    /** 从配置读入机型档位的 12 个参数 */
    public static void loadProfileParams() {
        // Each field is passed as its own default, so a key missing from the delivered config
        // keeps the field's previous value (0 before the first load) instead of resetting it. The
        // twelve reads are independent, and their order does not matter.
        profileParam1 = ConfigProvider.getInt("profile_param1", profileParam1);
        profileParam2 = ConfigProvider.getInt("profile_param2", profileParam2);
        profileParam3 = ConfigProvider.getInt("profile_param3", profileParam3);
        profileParam4 = ConfigProvider.getInt("profile_param4", profileParam4);
        profileParam5 = ConfigProvider.getInt("profile_param5", profileParam5);
        profileParam6 = ConfigProvider.getInt("profile_param6", profileParam6);
        profileParam7 = ConfigProvider.getInt("profile_param7", profileParam7);
        profileParam8 = ConfigProvider.getInt("profile_param8", profileParam8);
        profileParam9 = ConfigProvider.getInt("profile_param9", profileParam9);
        profileParam10 = ConfigProvider.getInt("profile_param10", profileParam10);
        profileParam11 = ConfigProvider.getInt("profile_param11", profileParam11);
        profileParam12 = ConfigProvider.getInt("profile_param12", profileParam12);
    }

    /** 丢掉服务端下发的配置，之后都取默认值 */
    public static void clearCache() {
        // Only ConfigProvider is cleared. The profileParam fields and useNewSlideBarStyles keep
        // what loadProfileParams and preloadConfig last stored until those run again, while every
        // getter sees the cleared state from its next call.
        ConfigProvider.clear();
    }

    /** 读入启动时要用的配置 */
    public static void preloadConfig() {
        // Loads the twelve profile parameters and then the slide-bar flag. These thirteen are the
        // only static fields in this class that any method writes from config; the others keep
        // their declared initial values.
        loadProfileParams();
        // The current flag is turned into 1 or 0 and passed as the default, so a missing key keeps
        // the flag as it is. Since only 1 maps back to true, a delivered 2 switches a true flag to
        // false.
        useNewSlideBarStyles = ConfigProvider.getInt("use_new_slide_bar_styles", useNewSlideBarStyles ? 1 : 0) == 1;
    }

    /* ---------------- 开关与参数 ---------------- */

    public static String[] getAllowedHosts() {
        // Decoded through a TypeToken as a plain String array, with null as the default.
        // getExcludedHosts and getPreferredHosts read other keys and return List rather than an
        // array.
        return ConfigProvider.getJson("allowed_hosts", new TypeToken<String[]>() { }.getType(), null);
    }

    public static String getAltPayHost() {
        // The alt_pay host and referer are separate keys from pay_host and pay_referer, and
        // neither pair falls back to the other when empty.
        return ConfigProvider.getString("alt_pay_host", "");
    }

    public static String getAltPayReferer() {
        return ConfigProvider.getString("alt_pay_referer", "");
    }

    public static String getAppName() {
        // One of five fixed-key string getters here with a non-empty default, a fixed Chinese app
        // name; the others are getTopicPattern, getUnsupportedMessage, getVirtualLiveLowSdkTip and
        // topicRegex.
        return ConfigProvider.getString("app_name", "繁星");
    }

    public static int getArtPkCountdownTime() {
        // Default 10. This getter does not consult isArtPkCountdownEnabled or
        // isArtPkCountdownEnabledForStar, so it returns a value whether or not those switches are
        // on.
        return ConfigProvider.getInt("art_pk_countdown_time", 10);
    }

    public static int getAutoPlayMode() {
        // An int mode with default 0, read from its own key. It is not derived from the boolean
        // auto-play switches isAutoPlayEnabled, isAutoPlayOnWifi or isAutoPlaySwitchOn.
        return ConfigProvider.getInt("auto_play_mode", 0);
    }

    public static Map<String, String[]> getBackupDomainMap() {
        // Map values are String arrays here, while getDomainBackups reads "domain_backups" as
        // lists. getBackupDomains reads yet another key as a flat array. None of the three checks
        // isBackupDomainEnabled.
        return ConfigProvider.getJson("backup_domain_map", new TypeToken<Map<String, String[]>>() { }.getType(), null);
    }

    public static String[] getBackupDomains() {
        // A flat array from "backup_domains", with null passed as the default.
        return ConfigProvider.getJson("backup_domains", new TypeToken<String[]>() { }.getType(), null);
    }

    public static String getBossTeamGuideUrl() {
        return ConfigProvider.getString("boss_team_guide_url", "");
    }

    public static String getBrainUrl() {
        return ConfigProvider.getString("brain_url", "");
    }

    public static String getCancelAccountUrl() {
        return ConfigProvider.getString("cancel_account_url", "");
    }

    public static String getChannel() {
        return ConfigProvider.getString("channel", "");
    }

    public static int getChatFollowRemindDailyLimit() {
        // Default 1. It pairs with the interval getter below, but each reads its own key.
        return ConfigProvider.getInt("chat_follow_remind_daily_limit", 1);
    }

    public static int getChatFollowRemindIntervalSeconds() {
        // The default 86400 equals 24 × 60 × 60, a day when read in seconds as the name says.
        // getPlateRemindIntervalSeconds uses the same default under another key.
        return ConfigProvider.getInt("chat_follow_remind_interval_seconds", 86400);
    }

    public static int getChooseLabelMaxShowTimes() {
        // Default 3. isChooseLabelEnabled, the switch for the same label feature, is read
        // separately.
        return ConfigProvider.getInt("choose_label_max_show_times", 3);
    }

    public static int getClientType() {
        // Default 5, read from "client_type". It does not consult the PLAT_ID or platform fields,
        // which also start at 5, and changing those fields does not change this result.
        return ConfigProvider.getInt("client_type", 5);
    }

    public static int getCmccOverTime() {
        // Default 8000. The unit is not fixed in this class, and the value is read whether or not
        // isCmccLoginEnabled is on.
        return ConfigProvider.getInt("cmcc_over_time", 8000);
    }

    public static int getComboLevelTier1() {
        // The five tier defaults are 1, 10, 100, 1000 and 10000, each ten times the last. Every
        // tier is its own key, so a delivery can change one tier alone, and nothing here checks
        // that the tiers stay ascending.
        return ConfigProvider.getInt("combo_level_tier1", 1);
    }

    public static int getComboLevelTier2() {
        return ConfigProvider.getInt("combo_level_tier2", 10);
    }

    public static int getComboLevelTier3() {
        return ConfigProvider.getInt("combo_level_tier3", 100);
    }

    public static int getComboLevelTier4() {
        return ConfigProvider.getInt("combo_level_tier4", 1000);
    }

    public static int getComboLevelTier5() {
        return ConfigProvider.getInt("combo_level_tier5", 10000);
    }

    public static int getComboV2Threshold() {
        // Default 1, read from its own key and independent of the tiers above.
        return ConfigProvider.getInt("combo_v2_threshold", 1);
    }

    public static int getContentShowConfig() {
        return ConfigProvider.getInt("content_show_config", 0);
    }

    public static int getCoverUploadParam() {
        return ConfigProvider.getInt("cover_upload_param", 0);
    }

    public static String getDefaultTypeName() {
        return ConfigProvider.getString("default_type_name", "");
    }

    public static String getDispatchHost() {
        // The dispatch host and the DNS server below default to the empty string, so a caller sees
        // "" rather than null when nothing is delivered.
        return ConfigProvider.getString("dispatch_host", "");
    }

    public static String getDnsServer() {
        return ConfigProvider.getString("dns_server", "");
    }

    public static Map<String, List<String>> getDomainBackups() {
        // The value type is Map<String, List<String>>, the same shape as getDomainGroups and
        // getHostIpMap, but each of the three reads its own key.
        return ConfigProvider.getJson("domain_backups", new TypeToken<Map<String, List<String>>>() { }.getType(), null);
    }

    public static Map<String, Set<String>> getDomainPathSets() {
        // The TypeToken asks Gson for Set values, so each path collection comes back as a set
        // rather than a list.
        return ConfigProvider.getJson("domain_path_sets", new TypeToken<Map<String, Set<String>>>() { }.getType(), null);
    }

    public static String getDoufenIconUrl() {
        return ConfigProvider.getString("doufen_icon_url", "");
    }

    public static int getDynamicsContentShowKind() {
        // The dynamics getters here and near the end each read their own key with default 0, and
        // none of them checks isDynamicsSwitchEnabled.
        return ConfigProvider.getInt("dynamics_content_show_kind", 0);
    }

    public static int getDynamicsEventExtra() {
        return ConfigProvider.getInt("dynamics_event_extra", 0);
    }

    public static int getDynamicsEventParam() {
        return ConfigProvider.getInt("dynamics_event_param", 0);
    }

    public static int getDynamicsSource() {
        return ConfigProvider.getInt("dynamics_source", 0);
    }

    public static int getEnterRemindDailyLimit() {
        // A daily limit of 1 and a span of 7 days by default. The two keys are independent.
        return ConfigProvider.getInt("enter_remind_daily_limit", 1);
    }

    public static int getEnterRemindDays() {
        return ConfigProvider.getInt("enter_remind_days", 7);
    }

    public static int getEntityPageExtraConfig() {
        return ConfigProvider.getInt("entity_page_extra_config", 0);
    }

    public static int getEntityPageLaunchConfig() {
        return ConfigProvider.getInt("entity_page_launch_config", 0);
    }

    public static List<String> getExcludedHosts() {
        // A List of host strings with null as the default, next to getAllowedHosts, which returns
        // an array, and getPreferredHosts, which returns a list.
        return ConfigProvider.getJson("excluded_hosts", new TypeToken<List<String>>() { }.getType(), null);
    }

    public static int getExcludedStreamLayout() {
        return ConfigProvider.getInt("excluded_stream_layout", 0);
    }

    public static int getExcludedStreamLine() {
        return ConfigProvider.getInt("excluded_stream_line", 0);
    }

    public static int getExposureMinSeconds() {
        // Default 1. The room-exposure switch isExposureRoomEnabled is a separate key.
        return ConfigProvider.getInt("exposure_min_seconds", 1);
    }

    public static String getExtraInfoText() {
        return ConfigProvider.getString("extra_info_text", "");
    }

    public static int getFanLevel() {
        // getFanLevel and getFanLevelLimit both default to 1 but read different keys.
        // getFansLightMinLevel and getPrivatePhotoFansLevel also default to 1 under their own
        // keys.
        return ConfigProvider.getInt("fan_level", 1);
    }

    public static int getFanLevelLimit() {
        return ConfigProvider.getInt("fan_level_limit", 1);
    }

    public static int getFindTabMode() {
        return ConfigProvider.getInt("find_tab_mode", 0);
    }

    public static String getFoodiesGameUrlPrefix() {
        return ConfigProvider.getString("foodies_game_url_prefix", "");
    }

    public static int getFreeFlyScreenTipsDailyLimit() {
        return ConfigProvider.getInt("free_fly_screen_tips_daily_limit", 1);
    }

    public static int getGiftEffectTipInterval() {
        // Default 0, unlike the other interval getters here, which default to positive values.
        return ConfigProvider.getInt("gift_effect_tip_interval", 0);
    }

    public static String getGiftPageUrlPrefix() {
        return ConfigProvider.getString("gift_page_url_prefix", "");
    }

    public static int getGiftPriceThreshold() {
        // Default 1000. This only returns the number; any comparison with a gift price is left to
        // callers.
        return ConfigProvider.getInt("gift_price_threshold", 1000);
    }

    public static String getGiftTopicUrlPrefix() {
        return ConfigProvider.getString("gift_topic_url_prefix", "");
    }

    public static int getHalfPageLaunchConfig() {
        return ConfigProvider.getInt("half_page_launch_config", 0);
    }

    public static String getFreeFlowUrl() {
        return ConfigProvider.getString("free_flow_url", "");
    }

    public static String getHelpUrl() {
        return ConfigProvider.getString("help_url", "");
    }

    public static int getHistoryMaxLines() {
        // getHistoryMaxLines and getHotWordMaxLines both default to 2, while getHotWordsLimit
        // defaults to 10. All three are separate keys.
        return ConfigProvider.getInt("history_max_lines", 2);
    }

    public static String getHostIpMapVersion() {
        // A version string for the host-IP data. getHostIpEntries and getHostIpMap read their maps
        // under other keys and do not check it.
        return ConfigProvider.getString("host_ip_map_version", "");
    }

    public static int getHotWordMaxLines() {
        return ConfigProvider.getInt("hot_word_max_lines", 2);
    }

    public static int getHotWordsLimit() {
        return ConfigProvider.getInt("hot_words_limit", 10);
    }

    public static String getHttpDnsAccount() {
        return ConfigProvider.getString("http_dns_account", "");
    }

    public static int getImageUploadConfig() {
        return ConfigProvider.getInt("image_upload_config", 0);
    }

    public static List<String> getIpList() {
        // A List of strings with null as the default. It is read whether or not isIpListEnabled is
        // on.
        return ConfigProvider.getJson("ip_list", new TypeToken<List<String>>() { }.getType(), null);
    }

    public static String getKucyActivityId() {
        return ConfigProvider.getString("kucy_activity_id", "");
    }

    public static String getKucyActivityType() {
        return ConfigProvider.getString("kucy_activity_type", "");
    }

    public static int getLikePageType() {
        return ConfigProvider.getInt("like_page_type", 0);
    }

    public static int getLikeStarBatchSizeConfig() {
        // The like-star batch size, delay, max batch and retry getters all default to 0, so with
        // nothing delivered each returns 0 and callers must treat 0 as unset.
        return ConfigProvider.getInt("like_star_batch_size_config", 0);
    }

    public static int getLikeStarDelayConfig() {
        return ConfigProvider.getInt("like_star_delay_config", 0);
    }

    public static boolean getLikeStarDoubleTapSwitch() {
        // Returns a boolean despite the get prefix. The single-tap and double-tap switches read
        // separate keys, so both can be on at once.
        return ConfigProvider.getInt("like_star_double_tap_switch", 0) == 1;
    }

    public static int getLikeStarMaxBatchConfig() {
        return ConfigProvider.getInt("like_star_max_batch_config", 0);
    }

    public static int getLikeStarRetryConfig() {
        return ConfigProvider.getInt("like_star_retry_config", 0);
    }

    public static boolean getLikeStarSingleTapSwitch() {
        return ConfigProvider.getInt("like_star_single_tap_switch", 0) == 1;
    }

    public static int getListPlayDelay() {
        // Default 500, the same default as getScrollPlayDelay and getTipDelay, but each reads its
        // own key.
        return ConfigProvider.getInt("list_play_delay", 500);
    }

    public static int getLiveCloseMode() {
        return ConfigProvider.getInt("live_close_mode", 0);
    }

    public static int getLiveType() {
        return ConfigProvider.getInt("live_type", 0);
    }

    public static int getMPSquareItemRatio() {
        // Default 1, while getMPSquareTabIds defaults to the empty string.
        return ConfigProvider.getInt("mp_square_item_ratio", 1);
    }

    public static String getMPSquareTabIds() {
        return ConfigProvider.getString("mp_square_tab_ids", "");
    }

    public static int getMaxGiftNum() {
        // Default 9999. The upper bound is not applied anywhere in this class.
        return ConfigProvider.getInt("max_gift_num", 9999);
    }

    public static int getMaxInviteClickCount() {
        return ConfigProvider.getInt("max_invite_click_count", 3);
    }

    public static int getMaxRetryCount() {
        // getMaxRetryCount defaults to 2 and getMaxRetryTimes to 3. They are different keys, so
        // changing one leaves the other as it was.
        return ConfigProvider.getInt("max_retry_count", 2);
    }

    public static int getMaxRetryTimes() {
        return ConfigProvider.getInt("max_retry_times", 3);
    }

    public static int getMaxSelectedLabel() {
        return ConfigProvider.getInt("max_selected_label", 3);
    }

    public static int getMaxVideoSelectCount() {
        // Default 9, the same number as the gameMaxCount field, which this getter does not read.
        return ConfigProvider.getInt("max_video_select_count", 9);
    }

    public static String getMedalWallUrl() {
        return ConfigProvider.getString("medal_wall_url", "");
    }

    public static boolean getMiniProgramLaunchConfig() {
        // Returns a boolean despite the get prefix. getMiniProgramLaunchParam reads a different
        // key and returns an int.
        return ConfigProvider.getInt("mini_program_launch_config", 0) == 1;
    }

    public static int getNetDelayMonitorPrimaryParam() {
        // The primary and secondary parameters default to 3 and 5.
        return ConfigProvider.getInt("net_delay_monitor_primary_param", 3);
    }

    public static int getNetDelayMonitorSecondaryParam() {
        return ConfigProvider.getInt("net_delay_monitor_secondary_param", 5);
    }

    public static int getNetTimeout() {
        // Default 15000, the same as getRequestTimeout, which reads "request_timeout". The two can
        // differ once either key is delivered.
        return ConfigProvider.getInt("net_timeout", 15000);
    }

    public static String getNewStarCourseUrl() {
        return ConfigProvider.getString("new_star_course_url", "");
    }

    public static int getNewStarLevel() {
        return ConfigProvider.getInt("new_star_level", 0);
    }

    public static int getOcStarFollowAnimFirstDelay() {
        // The first delay defaults to 2, the max times to 1 and the repeat delay to 5. All three
        // keys are independent.
        return ConfigProvider.getInt("oc_star_follow_anim_first_delay", 2);
    }

    public static int getOcStarFollowAnimMaxTimes() {
        return ConfigProvider.getInt("oc_star_follow_anim_max_times", 1);
    }

    public static int getOcStarFollowAnimRepeatDelay() {
        return ConfigProvider.getInt("oc_star_follow_anim_repeat_delay", 5);
    }

    public static int getOfficialRecommendIndex() {
        return ConfigProvider.getInt("official_recommend_index", 0);
    }

    public static int getOutsideTouchMode() {
        return ConfigProvider.getInt("outside_touch_mode", 0);
    }

    public static String getP2pConfig() {
        return ConfigProvider.getString("p2p_config", "");
    }

    public static int getPageId() {
        return ConfigProvider.getInt("page_id", 0);
    }

    public static int getPageThreshold() {
        // Default 3, the same as getSwitchThreshold under another key.
        return ConfigProvider.getInt("page_threshold", 3);
    }

    public static String getPayHost() {
        return ConfigProvider.getString("pay_host", "");
    }

    public static String getPayReferer() {
        // pay_host and pay_referer default to empty and do not fall back to the alt_pay keys
        // above.
        return ConfigProvider.getString("pay_referer", "");
    }

    public static int getPlateRemindIntervalSeconds() {
        return ConfigProvider.getInt("plate_remind_interval_seconds", 86400);
    }

    public static int getPlatform() {
        // Reads "platform" from config with default 5. It neither reads nor updates the static
        // field platform, which also starts at 5.
        return ConfigProvider.getInt("platform", 5);
    }

    public static String getPlayCountText() {
        return ConfigProvider.getString("play_count_text", "");
    }

    public static int getPlayRuleSwitch() {
        return ConfigProvider.getInt("play_rule_switch", 0);
    }

    public static int getPlaylistNetStatusInterval() {
        // The net-status interval and the play timeout both default to 10000, while
        // getPlaylistSwitch and isPlaylistEnabled are separate switches.
        return ConfigProvider.getInt("playlist_net_status_interval", 10000);
    }

    public static int getPlaylistPlayTimeout() {
        return ConfigProvider.getInt("playlist_play_timeout", 10000);
    }

    public static int getPlaylistSwitch() {
        return ConfigProvider.getInt("playlist_switch", 0);
    }

    public static String getPolicyVersions() {
        return ConfigProvider.getString("policy_versions", "");
    }

    public static List<String> getPreferredHosts() {
        return ConfigProvider.getJson("preferred_hosts", new TypeToken<List<String>>() { }.getType(), null);
    }

    public static int getPrivatePhotoFansLevel() {
        return ConfigProvider.getInt("private_photo_fans_level", 1);
    }

    public static int getRandomNicknameDelaySeconds() {
        return ConfigProvider.getInt("random_nickname_delay_seconds", 3);
    }

    public static int getRealTimeRefreshInterval() {
        return ConfigProvider.getInt("real_time_refresh_interval", 5);
    }

    public static int getRedPointGrayLevel() {
        return ConfigProvider.getInt("red_point_gray_level", 0);
    }

    public static long getRemindIntervalMs() {
        // Returns a long with default 0L. The other interval getters here return int.
        return ConfigProvider.getLong("remind_interval_ms", 0L);
    }

    public static String getReportUrl() {
        return ConfigProvider.getString("report_url", "");
    }

    public static int getRequestTimeout() {
        return ConfigProvider.getInt("request_timeout", 15000);
    }

    public static int getRequiredSdkVersion() {
        // Default 21. This only returns the level; unlike isDeviceVersionSupported, it does not
        // compare it with Build.VERSION.SDK_INT. getVirtualLiveMinSdk also defaults to 21 under
        // another key.
        return ConfigProvider.getInt("required_sdk_version", 21);
    }

    public static long getRetryInterval() {
        // Returns a long with default 1000L, unlike the int getServerMixRetryInterval (default
        // 3000).
        return ConfigProvider.getLong("retry_interval", 1000L);
    }

    public static int getRewardAdGainRewardTime() {
        // The reward-ad gain time and the reward-video tip time both default to 15 under separate
        // keys.
        return ConfigProvider.getInt("reward_ad_gain_reward_time", 15);
    }

    public static int getRewardAdMemoryThresholdGb() {
        // Default 2; the unit given by the name is GB.
        return ConfigProvider.getInt("reward_ad_memory_threshold_gb", 2);
    }

    public static int getRewardVideoTipTime() {
        return ConfigProvider.getInt("reward_video_tip_time", 15);
    }

    public static String getRtcStreamConfig() {
        return ConfigProvider.getString("rtc_stream_config", "");
    }

    public static float[] getScoreWeights() {
        // Decoded as a primitive float array, with null as the default.
        return ConfigProvider.getJson("score_weights", new TypeToken<float[]>() { }.getType(), null);
    }

    public static int getScrollPlayDelay() {
        return ConfigProvider.getInt("scroll_play_delay", 500);
    }

    public static String getSearchSectionOrder() {
        return ConfigProvider.getString("search_section_order", "");
    }

    public static int getSecondTabConfig() {
        return ConfigProvider.getInt("second_tab_config", 0);
    }

    public static int getServerMixRetryInterval() {
        // Default 3000.
        return ConfigProvider.getInt("server_mix_retry_interval", 3000);
    }

    public static String getSignUpBannerUrl() {
        return ConfigProvider.getString("sign_up_banner_url", "");
    }

    public static int getSingerRecommendCount() {
        // Default 10. getSingerRecommendStyle reads a separate key with default 0.
        return ConfigProvider.getInt("singer_recommend_count", 10);
    }

    public static int getSingerRecommendStyle() {
        return ConfigProvider.getInt("singer_recommend_style", 0);
    }

    public static String getSingerTabTitle() {
        return ConfigProvider.getString("singer_tab_title", "");
    }

    public static int getSingerTabTitleSwitch() {
        return ConfigProvider.getInt("singer_tab_title_switch", 0);
    }

    public static int getSlideRoomCheckIntervalSeconds() {
        // The check interval defaults to 60 and the switch threshold below to 20.
        return ConfigProvider.getInt("slide_room_check_interval_seconds", 60);
    }

    public static int getSlideSwitchThreshold() {
        return ConfigProvider.getInt("slide_switch_threshold", 20);
    }

    public static String getSongHelpUrl() {
        return ConfigProvider.getString("song_help_url", "");
    }

    public static int getSongRoomMode() {
        return ConfigProvider.getInt("song_room_mode", 0);
    }

    public static int getSongWindowMode() {
        return ConfigProvider.getInt("song_window_mode", 0);
    }

    public static String[] getSonicPreloadUrls() {
        // An array of URLs with null as the default, read whether or not isSonicEnabled is on.
        return ConfigProvider.getJson("sonic_preload_urls", new TypeToken<String[]>() { }.getType(), null);
    }

    public static String getSpecialTopics() {
        return ConfigProvider.getString("special_topics", "");
    }

    public static int getStarGiftProgressDuration() {
        // Default 3000. isStarGiftProgressEnabled is a separate switch.
        return ConfigProvider.getInt("star_gift_progress_duration", 3000);
    }

    public static String getStarLevelRes() {
        return ConfigProvider.getString("star_level_res", "");
    }

    public static String getStarVipClubUrl() {
        return ConfigProvider.getString("star_vip_club_url", "");
    }

    public static int getSwitchThreshold() {
        return ConfigProvider.getInt("switch_threshold", 3);
    }

    public static String getTagNoticeUrl() {
        return ConfigProvider.getString("tag_notice_url", "");
    }

    public static String getTagRankRuleUrl() {
        return ConfigProvider.getString("tag_rank_rule_url", "");
    }

    public static int getTipDelay() {
        return ConfigProvider.getInt("tip_delay", 500);
    }

    public static int getTipsNextDelay() {
        return ConfigProvider.getInt("tips_next_delay", 0);
    }

    public static String getTopicPattern() {
        // The default "#[^#]+#" matches one or more non-'#' characters between two '#'. "#music#
        // and #live#" yields two matches, while "##" yields none. topicRegex reads "topic_regex"
        // with the same default, so the two can differ once either key is delivered.
        return ConfigProvider.getString("topic_pattern", "#[^#]+#");
    }

    public static String getUnsupportedMessage() {
        // A fixed Chinese default message. It reads its own key and is not tied to
        // getRequiredSdkVersion or getVirtualLiveLowSdkTip.
        return ConfigProvider.getString("unsupported_message", "当前系统版本过低，暂不支持该功能");
    }

    public static int getUploadConfig() {
        return ConfigProvider.getInt("upload_config", 0);
    }

    public static int getUserInfoTestMode() {
        return ConfigProvider.getInt("user_info_test_mode", 0);
    }

    public static String getUserLogoUploadUrl() {
        return ConfigProvider.getString("user_logo_upload_url", "");
    }

    public static String getUserPanelUrl() {
        return ConfigProvider.getString("user_panel_url", "");
    }

    public static int getVideoApmTimeout() {
        return ConfigProvider.getInt("video_apm_timeout", 10000);
    }

    public static int getVideoTabShowType() {
        return ConfigProvider.getInt("video_tab_show_type", 0);
    }

    public static int getVirtualAvatarCode() {
        return ConfigProvider.getInt("virtual_avatar_code", 0);
    }

    public static String getVirtualLiveLowSdkTip() {
        return ConfigProvider.getString("virtual_live_low_sdk_tip", "当前系统版本过低，暂不支持虚拟直播");
    }

    public static int getVirtualLiveMinSdk() {
        // Default 21. The matching message comes from getVirtualLiveLowSdkTip, and neither getter
        // compares against the device's API level.
        return ConfigProvider.getInt("virtual_live_min_sdk", 21);
    }

    public static int getVirtualLiveMode() {
        return ConfigProvider.getInt("virtual_live_mode", 0);
    }

    public static String getVoiceCallWaitingMusicUrl() {
        return ConfigProvider.getString("voice_call_waiting_music_url", "");
    }

    public static String getWebDebugWhitelist() {
        return ConfigProvider.getString("web_debug_whitelist", "");
    }

    public static String getWebRtcSwitchConfig() {
        return ConfigProvider.getString("web_rtc_switch_config", "");
    }

    public static List<String> getWebViewAckWhiteList() {
        // A List of strings with null as the default, read whether or not isWebViewAckEnabled is
        // on.
        return ConfigProvider.getJson("web_view_ack_white_list", new TypeToken<List<String>>() { }.getType(), null);
    }

    public static String getWhitelist() {
        // A plain string with an empty default. getWebDebugWhitelist reads another key and is not
        // checked against isWebDebugWhitelistOn.
        return ConfigProvider.getString("whitelist", "");
    }

    public static int getZegoRecordConfig() {
        return ConfigProvider.getInt("zego_record_config", 0);
    }

    public static String getZombieMiniProgramId() {
        return ConfigProvider.getString("zombie_mini_program_id", "");
    }

    public static String getZombiesKillerGameName() {
        return ConfigProvider.getString("zombies_killer_game_name", "");
    }

    public static String getZombiesKillerGiftName() {
        return ConfigProvider.getString("zombies_killer_gift_name", "");
    }

    public static boolean isAccumulatorBarHideEnabled() {
        // From here to isVideoCoverEnabled, each switch reads one key with default 0 and tests ==
        // 1. Only an exact delivered 1 turns it on; a missing key, 0, 2 or -1 all read as off. No
        // switch in this run reads another switch.
        return ConfigProvider.getInt("accumulator_bar_hide_enabled", 0) == 1;
    }

    public static boolean isActionEnabled() {
        return ConfigProvider.getInt("action_enabled", 0) == 1;
    }

    public static boolean isAlternateScaleEnabled() {
        return ConfigProvider.getInt("alternate_scale_enabled", 0) == 1;
    }

    public static boolean isApplicationFloatingDefaultOn() {
        return ConfigProvider.getInt("application_floating_default_on", 0) == 1;
    }

    public static boolean isAreaRankEnabled() {
        return ConfigProvider.getInt("area_rank_enabled", 0) == 1;
    }

    public static boolean isArliveEntryEnabled() {
        return ConfigProvider.getInt("arlive_entry_enabled", 0) == 1;
    }

    public static boolean isArrayBufferSocketEnabled() {
        return ConfigProvider.getInt("array_buffer_socket_enabled", 0) == 1;
    }

    public static boolean isArtPkCountdownEnabled() {
        // The general switch and the star-side switch below read separate keys, so the star-side
        // one being on says nothing about the general one.
        return ConfigProvider.getInt("art_pk_countdown_enabled", 0) == 1;
    }

    public static boolean isArtPkCountdownEnabledForStar() {
        return ConfigProvider.getInt("art_pk_countdown_enabled_for_star", 0) == 1;
    }

    public static boolean isAsyncMPInfoLoadEnabled() {
        return ConfigProvider.getInt("async_mp_info_load_enabled", 0) == 1;
    }

    public static boolean isAudienceBuyingEnabled() {
        return ConfigProvider.getInt("audience_buying_enabled", 0) == 1;
    }

    public static boolean isAuthGiftEnabled() {
        return ConfigProvider.getInt("auth_gift_enabled", 0) == 1;
    }

    public static boolean isAutoCloseOtherAppEnabled() {
        return ConfigProvider.getInt("auto_close_other_app_enabled", 0) == 1;
    }

    public static boolean isAutoPlayEnabled() {
        // The three auto-play switches are independent keys, so every combination of on and off is
        // possible.
        return ConfigProvider.getInt("auto_play_enabled", 0) == 1;
    }

    public static boolean isAutoPlayOnWifi() {
        return ConfigProvider.getInt("auto_play_on_wifi", 0) == 1;
    }

    public static boolean isAutoPlaySwitchOn() {
        return ConfigProvider.getInt("auto_play_switch_on", 0) == 1;
    }

    public static boolean isBackAppButtonOn() {
        return ConfigProvider.getInt("back_app_button_on", 0) == 1;
    }

    public static boolean isBackgroundLiveFloatOn() {
        return ConfigProvider.getInt("background_live_float_on", 0) == 1;
    }

    public static boolean isBackupDomainEnabled() {
        // Does not gate getBackupDomainMap, getBackupDomains or getDomainBackups, which read their
        // own keys whether this is on or off.
        return ConfigProvider.getInt("backup_domain_enabled", 0) == 1;
    }

    public static boolean isBannerRefreshEnabled() {
        return ConfigProvider.getInt("banner_refresh_enabled", 0) == 1;
    }

    public static boolean isBattlePlayEnabled() {
        return ConfigProvider.getInt("battle_play_enabled", 0) == 1;
    }

    public static boolean isBiStartEnabled() {
        return ConfigProvider.getInt("bi_start_enabled", 0) == 1;
    }

    public static boolean isBossTeamCreateDisabled() {
        // Returns true when the "disabled" key is 1, so its sense is the reverse of the *_enabled
        // switches: the default 0 yields false.
        return ConfigProvider.getInt("boss_team_create_disabled", 0) == 1;
    }

    public static boolean isBrainAvailable() {
        // isBrainAvailable and isBrainEnabled below read separate keys, and getBrainUrl is read
        // regardless of either.
        return ConfigProvider.getInt("brain_available", 0) == 1;
    }

    public static boolean isBrainEnabled() {
        return ConfigProvider.getInt("brain_enabled", 0) == 1;
    }

    public static boolean isCashExchangeEnabled() {
        return ConfigProvider.getInt("cash_exchange_enabled", 0) == 1;
    }

    public static boolean isCastScreenEnabled() {
        return ConfigProvider.getInt("cast_screen_enabled", 0) == 1;
    }

    public static boolean isChannelContributionEntryEnabled() {
        return ConfigProvider.getInt("channel_contribution_entry_enabled", 0) == 1;
    }

    public static boolean isChannelRoomReportEnabled() {
        return ConfigProvider.getInt("channel_room_report_enabled", 0) == 1;
    }

    public static boolean isChaosPkEnabled() {
        return ConfigProvider.getInt("chaos_pk_enabled", 0) == 1;
    }

    public static boolean isChooseLabelEnabled() {
        return ConfigProvider.getInt("choose_label_enabled", 0) == 1;
    }

    public static boolean isCmccLoginEnabled() {
        // Read independently of getCmccOverTime, which keeps its default 8000 even while this is
        // off.
        return ConfigProvider.getInt("cmcc_login_enabled", 0) == 1;
    }

    public static boolean isCollectEnabled() {
        return ConfigProvider.getInt("collect_enabled", 0) == 1;
    }

    public static boolean isComboHeadlineEnabled() {
        return ConfigProvider.getInt("combo_headline_enabled", 0) == 1;
    }

    public static boolean isConcertRoomLimitEnabled() {
        return ConfigProvider.getInt("concert_room_limit_enabled", 0) == 1;
    }

    public static boolean isConferenceNative() {
        return ConfigProvider.getInt("conference_native", 0) == 1;
    }

    public static boolean isContributionEntryEnabled() {
        return ConfigProvider.getInt("contribution_entry_enabled", 0) == 1;
    }

    public static boolean isControlsAutoResumeEnabled() {
        return ConfigProvider.getInt("controls_auto_resume_enabled", 0) == 1;
    }

    public static boolean isDanceStarRankEnabled() {
        return ConfigProvider.getInt("dance_star_rank_enabled", 0) == 1;
    }

    public static boolean isDebugEntryEnabled() {
        // isDebugEntryEnabled and isDebugEnv below are independent keys, both off by default.
        return ConfigProvider.getInt("debug_entry_enabled", 0) == 1;
    }

    public static boolean isDebugEnv() {
        return ConfigProvider.getInt("debug_env", 0) == 1;
    }

    public static boolean isDiamondIconSwitchOn() {
        return ConfigProvider.getInt("diamond_icon_switch_on", 0) == 1;
    }

    public static boolean isDigitalCollectionEnabled() {
        return ConfigProvider.getInt("digital_collection_enabled", 0) == 1;
    }

    public static boolean isDirectCreateEnabled() {
        return ConfigProvider.getInt("direct_create_enabled", 0) == 1;
    }

    public static boolean isDiyCarDownloadEnabled() {
        return ConfigProvider.getInt("diy_car_download_enabled", 0) == 1;
    }

    public static boolean isDiyCarEntryEnabled() {
        return ConfigProvider.getInt("diy_car_entry_enabled", 0) == 1;
    }

    public static boolean isDiyRocketEntryEnabled() {
        return ConfigProvider.getInt("diy_rocket_entry_enabled", 0) == 1;
    }

    public static boolean isDomainSwitchEnabled() {
        // A separate key from isBackupDomainEnabled; neither implies the other.
        return ConfigProvider.getInt("domain_switch_enabled", 0) == 1;
    }

    public static boolean isDownloadPopupEnabled() {
        return ConfigProvider.getInt("download_popup_enabled", 0) == 1;
    }

    public static boolean isDynamicPublishEnabled() {
        return ConfigProvider.getInt("dynamic_publish_enabled", 0) == 1;
    }

    public static boolean isDynamicYoungModeEnabled() {
        return ConfigProvider.getInt("dynamic_young_mode_enabled", 0) == 1;
    }

    public static boolean isEarnMoneyTipEnabled() {
        return ConfigProvider.getInt("earn_money_tip_enabled", 0) == 1;
    }

    public static boolean isEllipsisFixEnabled() {
        return ConfigProvider.getInt("ellipsis_fix_enabled", 0) == 1;
    }

    public static boolean isEnterBgImageEnabled() {
        return ConfigProvider.getInt("enter_bg_image_enabled", 0) == 1;
    }

    public static boolean isEnterReportEnabled() {
        return ConfigProvider.getInt("enter_report_enabled", 0) == 1;
    }

    public static boolean isEnterSvgaEnabled() {
        return ConfigProvider.getInt("enter_svga_enabled", 0) == 1;
    }

    public static boolean isEnterThrottleEnabled() {
        return ConfigProvider.getInt("enter_throttle_enabled", 0) == 1;
    }

    public static boolean isExclusiveContractEnabled() {
        return ConfigProvider.getInt("exclusive_contract_enabled", 0) == 1;
    }

    public static boolean isExposureRoomEnabled() {
        return ConfigProvider.getInt("exposure_room_enabled", 0) == 1;
    }

    public static boolean isExtendedLayoutEnabled() {
        return ConfigProvider.getInt("extended_layout_enabled", 0) == 1;
    }

    public static boolean isFace240EffectSwitchOn() {
        // The effect and makeup switches for face240 read separate keys.
        return ConfigProvider.getInt("face240_effect_switch_on", 0) == 1;
    }

    public static boolean isFace240MakeupSwitchOn() {
        return ConfigProvider.getInt("face240_makeup_switch_on", 0) == 1;
    }

    public static boolean isFamiliarSpeedUpEnabled() {
        return ConfigProvider.getInt("familiar_speed_up_enabled", 0) == 1;
    }

    public static boolean isFansEntryEnabled() {
        return ConfigProvider.getInt("fans_entry_enabled", 0) == 1;
    }

    public static boolean isFixedFloatWindow() {
        return ConfigProvider.getInt("fixed_float_window", 0) == 1;
    }

    public static boolean isFixedRowAdjustDisabled() {
        return ConfigProvider.getInt("fixed_row_adjust_disabled", 0) == 1;
    }

    public static boolean isFlagIconEnabled() {
        return ConfigProvider.getInt("flag_icon_enabled", 0) == 1;
    }

    public static boolean isFloatingForegroundIgnored() {
        return ConfigProvider.getInt("floating_foreground_ignored", 0) == 1;
    }

    public static boolean isFloatingLiveEnabled() {
        // isFloatingLiveEnabled, isFloatingLiveSupported and isFloatingSwitchOn are three
        // independent keys, and isFixedFloatWindow is a fourth.
        return ConfigProvider.getInt("floating_live_enabled", 0) == 1;
    }

    public static boolean isFloatingLiveSupported() {
        return ConfigProvider.getInt("floating_live_supported", 0) == 1;
    }

    public static boolean isFloatingSwitchOn() {
        return ConfigProvider.getInt("floating_switch_on", 0) == 1;
    }

    public static boolean isFlowCardEnabled() {
        return ConfigProvider.getInt("flow_card_enabled", 0) == 1;
    }

    public static boolean isFlowSwitchEnabled() {
        return ConfigProvider.getInt("flow_switch_enabled", 0) == 1;
    }

    public static boolean isForbidSayZombieEnabled() {
        return ConfigProvider.getInt("forbid_say_zombie_enabled", 0) == 1;
    }

    public static boolean isForceGuideLoginEnabled() {
        return ConfigProvider.getInt("force_guide_login_enabled", 0) == 1;
    }

    public static boolean isFragmentRestoreDisabled() {
        // Another "disabled" switch where true means the key was 1. isClearFragmentStateEnabled
        // and isFragmentDetachEnabled read their own keys.
        return ConfigProvider.getInt("fragment_restore_disabled", 0) == 1;
    }

    public static boolean isFullScreenMode() {
        return ConfigProvider.getInt("full_screen_mode", 0) == 1;
    }

    public static boolean isFunctionEnabled() {
        return ConfigProvider.getInt("function_enabled", 0) == 1;
    }

    public static boolean isGameBubbleEnabled() {
        return ConfigProvider.getInt("game_bubble_enabled", 0) == 1;
    }

    public static boolean isGameFirstStyle() {
        return ConfigProvider.getInt("game_first_style", 0) == 1;
    }

    public static boolean isGifCoverEnabled() {
        return ConfigProvider.getInt("gif_cover_enabled", 0) == 1;
    }

    public static boolean isGiftCollectionEnabled() {
        return ConfigProvider.getInt("gift_collection_enabled", 0) == 1;
    }

    public static boolean isGiftEngineDownloadEnabled() {
        return ConfigProvider.getInt("gift_engine_download_enabled", 0) == 1;
    }

    public static boolean isGiftResourcePreloadEnabled() {
        return ConfigProvider.getInt("gift_resource_preload_enabled", 0) == 1;
    }

    public static boolean isGuardEnabled() {
        return ConfigProvider.getInt("guard_enabled", 0) == 1;
    }

    public static boolean isGuardIconEnabled() {
        return ConfigProvider.getInt("guard_icon_enabled", 0) == 1;
    }

    public static boolean isGuideLoginNewEnabled() {
        return ConfigProvider.getInt("guide_login_new_enabled", 0) == 1;
    }

    public static boolean isGuideTipEnabled() {
        return ConfigProvider.getInt("guide_tip_enabled", 0) == 1;
    }

    public static boolean isH5BundleEnabled() {
        return ConfigProvider.getInt("h5_bundle_enabled", 0) == 1;
    }

    public static boolean isH5RealNameEnabled() {
        return ConfigProvider.getInt("h5_real_name_enabled", 0) == 1;
    }

    public static boolean isH5VerifyEnabled() {
        return ConfigProvider.getInt("h5_verify_enabled", 0) == 1;
    }

    public static boolean isHeadlineHintEnabled() {
        return ConfigProvider.getInt("headline_hint_enabled", 0) == 1;
    }

    public static boolean isHeadlineSendEnabled() {
        return ConfigProvider.getInt("headline_send_enabled", 0) == 1;
    }

    public static boolean isHeadlineSendGiftEnabled() {
        return ConfigProvider.getInt("headline_send_gift_enabled", 0) == 1;
    }

    public static boolean isHideFunctionList() {
        return ConfigProvider.getInt("hide_function_list", 0) == 1;
    }

    public static boolean isHighLightListEnabled() {
        return ConfigProvider.getInt("high_light_list_enabled", 0) == 1;
    }

    public static boolean isHighlightReplayEnabled() {
        return ConfigProvider.getInt("highlight_replay_enabled", 0) == 1;
    }

    public static boolean isHighlightVideoEnabled() {
        return ConfigProvider.getInt("highlight_video_enabled", 0) == 1;
    }

    public static boolean isHostIpMapEnabled() {
        // Does not gate getHostIpEntries, getHostIpMap or getHostIpMapVersion, which read their
        // own keys whether this is on or off.
        return ConfigProvider.getInt("host_ip_map_enabled", 0) == 1;
    }

    public static boolean isHtmlDebugAllowed() {
        return ConfigProvider.getInt("html_debug_allowed", 0) == 1;
    }

    public static boolean isHttpDnsEnabled() {
        // getHttpDnsAccount is read separately and returns its empty default regardless of this
        // switch.
        return ConfigProvider.getInt("http_dns_enabled", 0) == 1;
    }

    public static boolean isIgnoreStaleGiftList() {
        return ConfigProvider.getInt("ignore_stale_gift_list", 0) == 1;
    }

    public static boolean isImPromoteEnabled() {
        return ConfigProvider.getInt("im_promote_enabled", 0) == 1;
    }

    public static boolean isImSquareTitleEnabled() {
        return ConfigProvider.getInt("im_square_title_enabled", 0) == 1;
    }

    public static boolean isImageRecycleEnabled() {
        return ConfigProvider.getInt("image_recycle_enabled", 0) == 1;
    }

    public static boolean isInteractBarEnabled() {
        return ConfigProvider.getInt("interact_bar_enabled", 0) == 1;
    }

    public static boolean isInviteFansEnabled() {
        return ConfigProvider.getInt("invite_fans_enabled", 0) == 1;
    }

    public static boolean isInviteTipsEnabled() {
        return ConfigProvider.getInt("invite_tips_enabled", 0) == 1;
    }

    public static boolean isIpListEnabled() {
        return ConfigProvider.getInt("ip_list_enabled", 0) == 1;
    }

    public static boolean isIpv6Enabled() {
        // Default off; only a delivered 1 turns it on.
        return ConfigProvider.getInt("ipv6_enabled", 0) == 1;
    }

    public static boolean isKeepHiddenEnabled() {
        return ConfigProvider.getInt("keep_hidden_enabled", 0) == 1;
    }

    public static boolean isKillDragonLogEnabled() {
        return ConfigProvider.getInt("kill_dragon_log_enabled", 0) == 1;
    }

    public static boolean isKuCardStarConfigOn() {
        return ConfigProvider.getInt("ku_card_star_config_on", 0) == 1;
    }

    public static boolean isKuMaoNewMode() {
        return ConfigProvider.getInt("ku_mao_new_mode", 0) == 1;
    }

    public static boolean isKucyEnabled() {
        return ConfigProvider.getInt("kucy_enabled", 0) == 1;
    }

    public static boolean isKucyEntranceEnabled() {
        return ConfigProvider.getInt("kucy_entrance_enabled", 0) == 1;
    }

    public static boolean isKucyEvaluationEnabled() {
        return ConfigProvider.getInt("kucy_evaluation_enabled", 0) == 1;
    }

    public static boolean isKucyKickEnabled() {
        return ConfigProvider.getInt("kucy_kick_enabled", 0) == 1;
    }

    public static boolean isKucyScoreTipEnabled() {
        return ConfigProvider.getInt("kucy_score_tip_enabled", 0) == 1;
    }

    public static boolean isKugouIdPrimary() {
        return ConfigProvider.getInt("kugou_id_primary", 0) == 1;
    }

    public static boolean isKugouIdVisible() {
        return ConfigProvider.getInt("kugou_id_visible", 0) == 1;
    }

    public static boolean isKumaoHeadlineEnabled() {
        return ConfigProvider.getInt("kumao_headline_enabled", 0) == 1;
    }

    public static boolean isLabelAnimEnabled() {
        return ConfigProvider.getInt("label_anim_enabled", 0) == 1;
    }

    public static boolean isLandscapeInputEnabled() {
        return ConfigProvider.getInt("landscape_input_enabled", 0) == 1;
    }

    public static boolean isLimitBlurEnabled() {
        return ConfigProvider.getInt("limit_blur_enabled", 0) == 1;
    }

    public static boolean isListAutoPlayEnabled() {
        return ConfigProvider.getInt("list_auto_play_enabled", 0) == 1;
    }

    public static boolean isListPlayVideoEnabled() {
        // "list_play_video_enabled" and "list_video_play_enabled", the key of the next method,
        // have their words swapped but are different keys read independently.
        // isListAutoPlayEnabled is a third key.
        return ConfigProvider.getInt("list_play_video_enabled", 0) == 1;
    }

    public static boolean isListVideoPlayEnabled() {
        return ConfigProvider.getInt("list_video_play_enabled", 0) == 1;
    }

    public static boolean isLittleGuardPopupEnabled() {
        return ConfigProvider.getInt("little_guard_popup_enabled", 0) == 1;
    }

    public static boolean isLiveRoomFloatEverywhere() {
        return ConfigProvider.getInt("live_room_float_everywhere", 0) == 1;
    }

    public static boolean isLiveShoppingEnabled() {
        return ConfigProvider.getInt("live_shopping_enabled", 0) == 1;
    }

    public static boolean isLocalFlagMode() {
        return ConfigProvider.getInt("local_flag_mode", 0) == 1;
    }

    public static boolean isLocalProxyEnabled() {
        return ConfigProvider.getInt("local_proxy_enabled", 0) == 1;
    }

    public static boolean isLoopPlayEnabled() {
        return ConfigProvider.getInt("loop_play_enabled", 0) == 1;
    }

    public static boolean isLotteryEnabled() {
        return ConfigProvider.getInt("lottery_enabled", 0) == 1;
    }

    public static boolean isMPSquareFeatureEnabled() {
        return ConfigProvider.getInt("mp_square_feature_enabled", 0) == 1;
    }

    public static boolean isMPSquareV3Enabled() {
        return ConfigProvider.getInt("mp_square_v3_enabled", 0) == 1;
    }

    public static boolean isMPUserModeEnabled() {
        return ConfigProvider.getInt("mp_user_mode_enabled", 0) == 1;
    }

    public static boolean isMicHttpEnabled() {
        return ConfigProvider.getInt("mic_http_enabled", 0) == 1;
    }

    public static boolean isMobileGameLyricEnabled() {
        return ConfigProvider.getInt("mobile_game_lyric_enabled", 0) == 1;
    }

    public static boolean isMobileNetworkTipEnabled() {
        return ConfigProvider.getInt("mobile_network_tip_enabled", 0) == 1;
    }

    public static boolean isMoreMenuStyle() {
        return ConfigProvider.getInt("more_menu_style", 0) == 1;
    }

    public static boolean isMountDownloadEnabled() {
        return ConfigProvider.getInt("mount_download_enabled", 0) == 1;
    }

    public static boolean isMountImageEnabled() {
        return ConfigProvider.getInt("mount_image_enabled", 0) == 1;
    }

    public static boolean isMountSvgaEnabled() {
        return ConfigProvider.getInt("mount_svga_enabled", 0) == 1;
    }

    public static boolean isMpDownloadXEnabled() {
        return ConfigProvider.getInt("mp_download_x_enabled", 0) == 1;
    }

    public static boolean isNeedReleaseEnabled() {
        return ConfigProvider.getInt("need_release_enabled", 0) == 1;
    }

    public static boolean isNetGateDisabledInHostApp() {
        // Both this switch and isNetGateEnabled can be 1 at the same time; this class does not
        // reconcile the two.
        return ConfigProvider.getInt("net_gate_disabled_in_host_app", 0) == 1;
    }

    public static boolean isNetGateEnabled() {
        return ConfigProvider.getInt("net_gate_enabled", 0) == 1;
    }

    public static boolean isNewLayoutEnabled() {
        return ConfigProvider.getInt("new_layout_enabled", 0) == 1;
    }

    public static boolean isNewMessageEntryEnabled() {
        return ConfigProvider.getInt("new_message_entry_enabled", 0) == 1;
    }

    public static boolean isNewSearchStyle() {
        return ConfigProvider.getInt("new_search_style", 0) == 1;
    }

    public static boolean isNewSquareEnabled() {
        return ConfigProvider.getInt("new_square_enabled", 0) == 1;
    }

    public static boolean isNewUiEnabled() {
        return ConfigProvider.getInt("new_ui_enabled", 0) == 1;
    }

    public static boolean isNoLinksPkEnabled() {
        return ConfigProvider.getInt("no_links_pk_enabled", 0) == 1;
    }

    public static boolean isOfficialChannelShareEnabled() {
        return ConfigProvider.getInt("official_channel_share_enabled", 0) == 1;
    }

    public static boolean isOfficialRecommendEnabled() {
        return ConfigProvider.getInt("official_recommend_enabled", 0) == 1;
    }

    public static boolean isOfflineRoomCoverEnabled() {
        return ConfigProvider.getInt("offline_room_cover_enabled", 0) == 1;
    }

    public static boolean isOpenWithoutWaitingDownload() {
        return ConfigProvider.getInt("open_without_waiting_download", 0) == 1;
    }

    public static boolean isPagerFeatureEnabled() {
        return ConfigProvider.getInt("pager_feature_enabled", 0) == 1;
    }

    public static boolean isPagerLazyLoadEnabled() {
        return ConfigProvider.getInt("pager_lazy_load_enabled", 0) == 1;
    }

    public static boolean isParentModeEnabled() {
        return ConfigProvider.getInt("parent_mode_enabled", 0) == 1;
    }

    public static boolean isPartyRelativeEnabled() {
        return ConfigProvider.getInt("party_relative_enabled", 0) == 1;
    }

    public static boolean isPartyWeekGiftEnabled() {
        return ConfigProvider.getInt("party_week_gift_enabled", 0) == 1;
    }

    public static boolean isPatEntryEnabled() {
        return ConfigProvider.getInt("pat_entry_enabled", 0) == 1;
    }

    public static boolean isPkContributionEnabled() {
        return ConfigProvider.getInt("pk_contribution_enabled", 0) == 1;
    }

    public static boolean isPkMessageDedupEnabled() {
        return ConfigProvider.getInt("pk_message_dedup_enabled", 0) == 1;
    }

    public static boolean isPkPanelHideEnabled() {
        return ConfigProvider.getInt("pk_panel_hide_enabled", 0) == 1;
    }

    public static boolean isPkSongLinkEnabled() {
        return ConfigProvider.getInt("pk_song_link_enabled", 0) == 1;
    }

    public static boolean isPlayStatsEnabled() {
        return ConfigProvider.getInt("play_stats_enabled", 0) == 1;
    }

    public static boolean isPlaybackEnabled() {
        // The playback switches (enabled, jump, label, supported, tab) each read their own key, so
        // "supported" being off does not turn the others off here.
        return ConfigProvider.getInt("playback_enabled", 0) == 1;
    }

    public static boolean isPlaybackJumpEnabled() {
        return ConfigProvider.getInt("playback_jump_enabled", 0) == 1;
    }

    public static boolean isPlaybackLabelEnabled() {
        return ConfigProvider.getInt("playback_label_enabled", 0) == 1;
    }

    public static boolean isPlaybackSupported() {
        return ConfigProvider.getInt("playback_supported", 0) == 1;
    }

    public static boolean isPlaybackTabEnabled() {
        return ConfigProvider.getInt("playback_tab_enabled", 0) == 1;
    }

    public static boolean isPlaylistEnabled() {
        return ConfigProvider.getInt("playlist_enabled", 0) == 1;
    }

    public static boolean isPlaylistNetStatusEnabled() {
        return ConfigProvider.getInt("playlist_net_status_enabled", 0) == 1;
    }

    public static boolean isPrivateChatEnabled() {
        return ConfigProvider.getInt("private_chat_enabled", 0) == 1;
    }

    public static boolean isPrivateFilterEnabled() {
        return ConfigProvider.getInt("private_filter_enabled", 0) == 1;
    }

    public static boolean isPrivilegeAnimEnabled() {
        return ConfigProvider.getInt("privilege_anim_enabled", 0) == 1;
    }

    public static boolean isProxyEnabled() {
        return ConfigProvider.getInt("proxy_enabled", 0) == 1;
    }

    public static boolean isProxyManagerEnabled() {
        return ConfigProvider.getInt("proxy_manager_enabled", 0) == 1;
    }

    public static boolean isPublishEnabled() {
        return ConfigProvider.getInt("publish_enabled", 0) == 1;
    }

    public static boolean isRandomNicknameEnabled() {
        return ConfigProvider.getInt("random_nickname_enabled", 0) == 1;
    }

    public static boolean isRecommendGiftEnabled() {
        return ConfigProvider.getInt("recommend_gift_enabled", 0) == 1;
    }

    public static boolean isRecommendMergeEnabled() {
        return ConfigProvider.getInt("recommend_merge_enabled", 0) == 1;
    }

    public static boolean isRecordEnabled() {
        return ConfigProvider.getInt("record_enabled", 0) == 1;
    }

    public static boolean isRecordSwitchOn() {
        return ConfigProvider.getInt("record_switch_on", 0) == 1;
    }

    public static boolean isRedPacketEnabled() {
        return ConfigProvider.getInt("red_packet_enabled", 0) == 1;
    }

    public static boolean isRedPacketVisible() {
        return ConfigProvider.getInt("red_packet_visible", 0) == 1;
    }

    public static boolean isReportEnabled() {
        return ConfigProvider.getInt("report_enabled", 0) == 1;
    }

    public static boolean isRetryBoostConfigured() {
        // isRetryBoostConfigured and isRetryEnabled below are independent keys.
        return ConfigProvider.getInt("retry_boost_configured", 0) == 1;
    }

    public static boolean isRetryEnabled() {
        return ConfigProvider.getInt("retry_enabled", 0) == 1;
    }

    public static boolean isReviewEnabled() {
        // isReviewEnabled and isReviewMode below read different keys.
        return ConfigProvider.getInt("review_enabled", 0) == 1;
    }

    public static boolean isReviewMode() {
        return ConfigProvider.getInt("review_mode", 0) == 1;
    }

    public static boolean isRewardPlayEnabled() {
        return ConfigProvider.getInt("reward_play_enabled", 0) == 1;
    }

    public static boolean isRichLevelPrivilegeEnabled() {
        return ConfigProvider.getInt("rich_level_privilege_enabled", 0) == 1;
    }

    public static boolean isRichSettingHidden() {
        return ConfigProvider.getInt("rich_setting_hidden", 0) == 1;
    }

    public static boolean isRoomPreloadEnabled() {
        return ConfigProvider.getInt("room_preload_enabled", 0) == 1;
    }

    public static boolean isSaleLiveEnabled() {
        return ConfigProvider.getInt("sale_live_enabled", 0) == 1;
    }

    public static boolean isSalesOptionAlwaysAllowed() {
        return ConfigProvider.getInt("sales_option_always_allowed", 0) == 1;
    }

    public static boolean isScreenSizeCacheEnabled() {
        // The screen-size and screen-width cache switches are separate keys.
        return ConfigProvider.getInt("screen_size_cache_enabled", 0) == 1;
    }

    public static boolean isScreenWidthCacheEnabled() {
        return ConfigProvider.getInt("screen_width_cache_enabled", 0) == 1;
    }

    public static boolean isScrollHelperEnabled() {
        return ConfigProvider.getInt("scroll_helper_enabled", 0) == 1;
    }

    public static boolean isScrollMonitorEnabled() {
        return ConfigProvider.getInt("scroll_monitor_enabled", 0) == 1;
    }

    public static boolean isSearchAutoPlayEnabled() {
        return ConfigProvider.getInt("search_auto_play_enabled", 0) == 1;
    }

    public static boolean isSearchTopicEnabled() {
        return ConfigProvider.getInt("search_topic_enabled", 0) == 1;
    }

    public static boolean isSearchVerticalRoomEnabled() {
        return ConfigProvider.getInt("search_vertical_room_enabled", 0) == 1;
    }

    public static boolean isSearchVideoDataEnabled() {
        return ConfigProvider.getInt("search_video_data_enabled", 0) == 1;
    }

    public static boolean isSeiEnabled() {
        // "sei_enabled" here and "use_sei" in isUseSei are separate keys and can disagree.
        return ConfigProvider.getInt("sei_enabled", 0) == 1;
    }

    public static boolean isSelectAnchorTipEnabled() {
        return ConfigProvider.getInt("select_anchor_tip_enabled", 0) == 1;
    }

    public static boolean isShortVideoDeleteEnabled() {
        return ConfigProvider.getInt("short_video_delete_enabled", 0) == 1;
    }

    public static boolean isShortVideoGuideEnabled() {
        return ConfigProvider.getInt("short_video_guide_enabled", 0) == 1;
    }

    public static boolean isShortVideoRankEntryEnabled() {
        return ConfigProvider.getInt("short_video_rank_entry_enabled", 0) == 1;
    }

    public static boolean isShowKugouIndex() {
        return ConfigProvider.getInt("show_kugou_index", 0) == 1;
    }

    public static boolean isShowStatusEnabled() {
        return ConfigProvider.getInt("show_status_enabled", 0) == 1;
    }

    public static boolean isSidebarNewStyle() {
        return ConfigProvider.getInt("sidebar_new_style", 0) == 1;
    }

    public static boolean isSignUpBannerEnabled() {
        return ConfigProvider.getInt("sign_up_banner_enabled", 0) == 1;
    }

    public static boolean isSlideHintHidden() {
        return ConfigProvider.getInt("slide_hint_hidden", 0) == 1;
    }

    public static boolean isSlideRoomCacheEnabled() {
        return ConfigProvider.getInt("slide_room_cache_enabled", 0) == 1;
    }

    public static boolean isSocketUnregisterEnabled() {
        // "socket_unregister_enabled" and "unregister_socket_enabled" (isUnregisterSocketEnabled)
        // have their words swapped but are different keys read independently.
        return ConfigProvider.getInt("socket_unregister_enabled", 0) == 1;
    }

    public static boolean isSoftDecodeFallbackEnabled() {
        return ConfigProvider.getInt("soft_decode_fallback_enabled", 0) == 1;
    }

    public static boolean isSongPayConfirmEnabled() {
        // The song pay switch and the song pay confirm switch above read separate keys.
        return ConfigProvider.getInt("song_pay_confirm_enabled", 0) == 1;
    }

    public static boolean isSongPayEnabled() {
        return ConfigProvider.getInt("song_pay_enabled", 0) == 1;
    }

    public static boolean isSongScoreEnabled() {
        return ConfigProvider.getInt("song_score_enabled", 0) == 1;
    }

    public static boolean isSongTabEnabled() {
        return ConfigProvider.getInt("song_tab_enabled", 0) == 1;
    }

    public static boolean isSonicEnabled() {
        return ConfigProvider.getInt("sonic_enabled", 0) == 1;
    }

    public static boolean isSpecialTagEnabled() {
        return ConfigProvider.getInt("special_tag_enabled", 0) == 1;
    }

    public static boolean isStarCardNewStyle() {
        return ConfigProvider.getInt("star_card_new_style", 0) == 1;
    }

    public static boolean isStarGiftProgressEnabled() {
        return ConfigProvider.getInt("star_gift_progress_enabled", 0) == 1;
    }

    public static boolean isStarGiftSoundOpen() {
        return ConfigProvider.getInt("star_gift_sound_open", 0) == 1;
    }

    public static boolean isStarInfoDialogEnabled() {
        return ConfigProvider.getInt("star_info_dialog_enabled", 0) == 1;
    }

    public static boolean isStarListEnabled() {
        return ConfigProvider.getInt("star_list_enabled", 0) == 1;
    }

    public static boolean isStarMiniProgramEnabled() {
        return ConfigProvider.getInt("star_mini_program_enabled", 0) == 1;
    }

    public static boolean isStarProfileNativeEnabled() {
        return ConfigProvider.getInt("star_profile_native_enabled", 0) == 1;
    }

    public static boolean isStarTeamEnabled() {
        return ConfigProvider.getInt("star_team_enabled", 0) == 1;
    }

    public static boolean isStoreHouseCompareIdOnly() {
        return ConfigProvider.getInt("store_house_compare_id_only", 0) == 1;
    }

    public static boolean isSvMasterEnabled() {
        return ConfigProvider.getInt("sv_master_enabled", 0) == 1;
    }

    public static boolean isSvSdkTestMode() {
        return ConfigProvider.getInt("sv_sdk_test_mode", 0) == 1;
    }

    public static boolean isSvgaDownloadEnabled() {
        return ConfigProvider.getInt("svga_download_enabled", 0) == 1;
    }

    public static boolean isTagNoticeEnabled() {
        // Read independently of getTagNoticeUrl, which keeps returning its own value while this is
        // off.
        return ConfigProvider.getInt("tag_notice_enabled", 0) == 1;
    }

    public static boolean isTaobaoEnabled() {
        return ConfigProvider.getInt("taobao_enabled", 0) == 1;
    }

    public static boolean isTaskDoneCheckEnabled() {
        return ConfigProvider.getInt("task_done_check_enabled", 0) == 1;
    }

    public static boolean isTeamPkEnabled() {
        return ConfigProvider.getInt("team_pk_enabled", 0) == 1;
    }

    public static boolean isTextZoomFixed() {
        return ConfigProvider.getInt("text_zoom_fixed", 0) == 1;
    }

    public static boolean isTitleEllipsisEnabled() {
        return ConfigProvider.getInt("title_ellipsis_enabled", 0) == 1;
    }

    public static boolean isTitleMarqueeEnabled() {
        return ConfigProvider.getInt("title_marquee_enabled", 0) == 1;
    }

    public static boolean isToyGiftEffectEnabled() {
        return ConfigProvider.getInt("toy_gift_effect_enabled", 0) == 1;
    }

    public static boolean isUnicomProxyEnabled() {
        return ConfigProvider.getInt("unicom_proxy_enabled", 0) == 1;
    }

    public static boolean isUnregisterSocketEnabled() {
        return ConfigProvider.getInt("unregister_socket_enabled", 0) == 1;
    }

    public static boolean isUploadSongEnabled() {
        return ConfigProvider.getInt("upload_song_enabled", 0) == 1;
    }

    public static boolean isUseSei() {
        return ConfigProvider.getInt("use_sei", 0) == 1;
    }

    public static boolean isVideoCacheEnabled() {
        // isVideoCacheEnabled and isVideoCoverEnabled below are independent keys, both off by
        // default.
        return ConfigProvider.getInt("video_cache_enabled", 0) == 1;
    }

    public static boolean isVideoCoverEnabled() {
        return ConfigProvider.getInt("video_cover_enabled", 0) == 1;
    }

    /** The page that explains the hot dynamics (the header tip of a star's dynamics). */
    public static String getDynamicsHotTipUrl() {
        return ConfigProvider.getString("dynamics_hot_tip_url", "");
    }

    public static boolean isVideoProxyEnabled() {
        // From here on, the switches keep the exact-1 rule and the default 0.
        return ConfigProvider.getInt("video_proxy_enabled", 0) == 1;
    }

    public static boolean isVideoRatioAdaptEnabled() {
        return ConfigProvider.getInt("video_ratio_adapt_enabled", 0) == 1;
    }

    public static boolean isVideoRatioLayoutEnabled() {
        return ConfigProvider.getInt("video_ratio_layout_enabled", 0) == 1;
    }

    public static boolean isVideoRecordEnabled() {
        return ConfigProvider.getInt("video_record_enabled", 0) == 1;
    }

    public static boolean isVipIconEnabled() {
        return ConfigProvider.getInt("vip_icon_enabled", 0) == 1;
    }

    public static boolean isVirtualLiveEnabled() {
        return ConfigProvider.getInt("virtual_live_enabled", 0) == 1;
    }

    public static boolean isVirtualRoomEnabled() {
        return ConfigProvider.getInt("virtual_room_enabled", 0) == 1;
    }

    public static boolean isWebDebugWhitelistOn() {
        // Does not gate getWebDebugWhitelist, which reads "web_debug_whitelist" on its own.
        return ConfigProvider.getInt("web_debug_whitelist_on", 0) == 1;
    }

    public static boolean isWebProcessCheckEnabled() {
        return ConfigProvider.getInt("web_process_check_enabled", 0) == 1;
    }

    public static boolean isWebRetrievePwdEnabled() {
        return ConfigProvider.getInt("web_retrieve_pwd_enabled", 0) == 1;
    }

    public static boolean isWebRtcEnabled() {
        return ConfigProvider.getInt("web_rtc_enabled", 0) == 1;
    }

    public static boolean isWebViewAckEnabled() {
        return ConfigProvider.getInt("web_view_ack_enabled", 0) == 1;
    }

    public static boolean isZombieEntryEnabled() {
        return ConfigProvider.getInt("zombie_entry_enabled", 0) == 1;
    }

    public static boolean needArm64WebViewCompat() {
        // Off by default like the other switches; only a delivered 1 turns it on.
        return ConfigProvider.getInt("need_arm64_web_view_compat", 0) == 1;
    }

    public static boolean preferCodec2Stream() {
        return ConfigProvider.getInt("prefer_codec2_stream", 0) == 1;
    }

    public static boolean showRedPacketFetchCount() {
        return ConfigProvider.getInt("show_red_packet_fetch_count", 0) == 1;
    }

    public static boolean skipX5Init() {
        // "skip_x5_init" and "x5_enabled" (isX5Enabled) are different keys, so both can be 1 at
        // once.
        return ConfigProvider.getInt("skip_x5_init", 0) == 1;
    }

    public static String topicRegex() {
        // Shares getTopicPattern's default regex but reads "topic_regex".
        return ConfigProvider.getString("topic_regex", "#[^#]+#");
    }

    public static boolean useLongKey() {
        // useLongKey and useLongSignKey below read separate keys.
        return ConfigProvider.getInt("use_long_key", 0) == 1;
    }

    public static boolean useLongSignKey() {
        return ConfigProvider.getInt("use_long_sign_key", 0) == 1;
    }

    public static boolean useNewForgetPassword() {
        return ConfigProvider.getInt("use_new_forget_password", 0) == 1;
    }

    /**
     * APP_ID, appId and VIDEO_APP_ID all start at 1010, and PID holds the same digits as a String.
     * They are four independent public mutable fields: assigning one updates none of the others,
     * and no method in this class reads them.
     */
    public static int APP_ID = 1010;

    public static String PID = "1010";

    /**
     * PLAT_ID and platform start at 5, like the defaults of getPlatform and getClientType, but
     * those getters read config keys and never these fields.
     */
    public static int PLAT_ID = 5;

    public static int VIDEO_APP_ID = 1010;

    public static int appId = 1010;

    /**
     * Starts at 9; no method in this class writes it.
     */
    public static int gameMaxCount = 9;

    public static int platform = 5;

    /**
     * profileParam1 to profileParam12 start at 0, and only loadProfileParams writes them here,
     * each under its own key. They are declared out of numeric order, but the loader fills each by
     * name.
     */
    public static int profileParam1 = 0;

    public static int profileParam10 = 0;

    public static int profileParam11 = 0;

    public static int profileParam12 = 0;

    public static int profileParam2 = 0;

    public static int profileParam3 = 0;

    public static int profileParam4 = 0;

    public static int profileParam5 = 0;

    public static int profileParam6 = 0;

    public static int profileParam7 = 0;

    public static int profileParam8 = 0;

    public static int profileParam9 = 0;

    /**
     * Starts false and changes only when preloadConfig runs. clearCache leaves it as it is.
     */
    public static boolean useNewSlideBarStyles = false;

    public static int getChatScrollSpeed() {
        // Default 10.
        return ConfigProvider.getInt("chat_scroll_speed", 10);
    }

    public static boolean isChatHeightAdaptEnabled() {
        // Separate from isChatResizeEnabled, which reads "chat_resize_enabled".
        return ConfigProvider.getInt("chat_height_adapt_enabled", 0) == 1;
    }

    public static int getAuthPromptMaxCount() {
        // Default 3. isAuthPromptEnabled reads its switch under another key.
        return ConfigProvider.getInt("auth_prompt_max_count", 3);
    }

    public static int getChooseStarCancelIntervalDays() {
        // The cancel interval defaults to 1 day and the max cancel count below to 3.
        return ConfigProvider.getInt("choose_star_cancel_interval_days", 1);
    }

    public static int getChooseStarMaxCancelCount() {
        return ConfigProvider.getInt("choose_star_max_cancel_count", 3);
    }

    public static int getContainerType() {
        return ConfigProvider.getInt("container_type", 0);
    }

    public static int getDeviceLevel() {
        // Defaults to -1 rather than 0, so a missing level can be told apart from a delivered
        // level 0.
        return ConfigProvider.getInt("device_level", -1);
    }

    public static int getDynamicsDisplayMode() {
        return ConfigProvider.getInt("dynamics_display_mode", 0);
    }

    public static String getDynamicsListTitle() {
        return ConfigProvider.getString("dynamics_list_title", "");
    }

    public static String getDynamicsTabTitle() {
        return ConfigProvider.getString("dynamics_tab_title", "");
    }

    public static int getFollowMode() {
        return ConfigProvider.getInt("follow_mode", 0);
    }

    public static int getGiftClassId() {
        return ConfigProvider.getInt("gift_class_id", 0);
    }

    public static String getGoldLordUrl() {
        return ConfigProvider.getString("gold_lord_url", "");
    }

    public static int getInteractBannerInterval() {
        return ConfigProvider.getInt("interact_banner_interval", 5);
    }

    public static int getInteractListInterval() {
        return ConfigProvider.getInt("interact_list_interval", 5);
    }

    /** The mini program that is opened with a square's game room; 0 for none. */
    public static int getMiniProgramLaunchParam() {
        return ConfigProvider.getInt("mini_program_launch_param", 0);
    }

    public static boolean id() {
        // Reads the key "id" with default 0 and returns true only for a delivered 1.
        return ConfigProvider.getInt("id", 0) == 1;
    }

    public static int getReportPeriod() {
        // Default 60.
        return ConfigProvider.getInt("report_period", 60);
    }

    public static int getRoomExpoBiMaxCount() {
        // The max count defaults to 60 and the ratio below to 0.3. isRoomExpoBiEnabled and
        // isRoomExpoBiExtraEnabled are separate switches.
        return ConfigProvider.getInt("room_expo_bi_max_count", 60);
    }

    public static double getRoomExpoBiRatio() {
        // One of two fixed-key double getters in this class, and the only one with a non-zero
        // default (0.3).
        return ConfigProvider.getDouble("room_expo_bi_ratio", 0.3);
    }

    public static String getRouterInterceptConfig() {
        return ConfigProvider.getString("router_intercept_config", "");
    }

    public static String getSalesBrowserTag() {
        return ConfigProvider.getString("sales_browser_tag", "");
    }

    public static int getZegoRecordParam() {
        return ConfigProvider.getInt("zego_record_param", 0);
    }

    public static boolean isAppReady() {
        return ConfigProvider.getInt("app_ready", 0) == 1;
    }

    public static boolean isAuthPromptEnabled() {
        return ConfigProvider.getInt("auth_prompt_enabled", 0) == 1;
    }

    public static boolean isClearFragmentStateEnabled() {
        return ConfigProvider.getInt("clear_fragment_state_enabled", 0) == 1;
    }

    /** The image loader's load flags for the app, as the server sets them; 0 for the defaults. */
    public static int getImageConfig() {
        // Reads the key "image_load_flags", not a key formed from the method's name. It is also
        // distinct from "image_upload_config", which getImageUploadConfig reads.
        return ConfigProvider.getInt("image_load_flags", 0);
    }

    public static boolean isConfigSwitchEnabled() {
        return ConfigProvider.getInt("config_switch_enabled", 0) == 1;
    }

    public static boolean isDeveloperSwitchEnabled() {
        return ConfigProvider.getInt("developer_switch_enabled", 0) == 1;
    }

    public static boolean isDynamicsCardEnabled() {
        return ConfigProvider.getInt("dynamics_card_enabled", 0) == 1;
    }

    public static boolean isDynamicsPublishGuideEnabled() {
        return ConfigProvider.getInt("dynamics_publish_guide_enabled", 0) == 1;
    }

    public static boolean isDynamicsSwitchEnabled() {
        return ConfigProvider.getInt("dynamics_switch_enabled", 0) == 1;
    }

    public static boolean isDynamicsVideoEnabled() {
        return ConfigProvider.getInt("dynamics_video_enabled", 0) == 1;
    }

    public static boolean isExternalReportEnabled() {
        return ConfigProvider.getInt("external_report_enabled", 0) == 1;
    }

    public static boolean isFeatureEnabled() {
        return ConfigProvider.getInt("feature_enabled", 0) == 1;
    }

    public static boolean isFlagEnabled() {
        return ConfigProvider.getInt("flag_enabled", 0) == 1;
    }

    public static boolean isFragmentDetachEnabled() {
        return ConfigProvider.getInt("fragment_detach_enabled", 0) == 1;
    }

    public static boolean isGameHighLightEnabled() {
        // The game highlight switch and the highlight list play and playback switches below read
        // separate keys from isHighLightListEnabled and isHighlightReplayEnabled earlier.
        return ConfigProvider.getInt("game_high_light_enabled", 0) == 1;
    }

    public static boolean isGiftAppreciationEnabled() {
        return ConfigProvider.getInt("gift_appreciation_enabled", 0) == 1;
    }

    public static boolean isHideOfficialRecommendEnabled() {
        return ConfigProvider.getInt("hide_official_recommend_enabled", 0) == 1;
    }

    public static boolean isHighLightListPlayEnabled() {
        return ConfigProvider.getInt("high_light_list_play_enabled", 0) == 1;
    }

    public static boolean isHighLightPlaybackEnabled() {
        return ConfigProvider.getInt("high_light_playback_enabled", 0) == 1;
    }

    public static boolean isMiniProgramInteractEnabled() {
        return ConfigProvider.getInt("mini_program_interact_enabled", 0) == 1;
    }

    public static boolean isMiniProgramSidebarEnabled() {
        return ConfigProvider.getInt("mini_program_sidebar_enabled", 0) == 1;
    }

    public static boolean isNftEnabled() {
        // Off by default; unrelated to isDigitalCollectionEnabled, which reads its own key.
        return ConfigProvider.getInt("nft_enabled", 0) == 1;
    }

    public static boolean isOfflineLineEnabled() {
        return ConfigProvider.getInt("offline_line_enabled", 0) == 1;
    }

    public static boolean isPreLoadingEnabled() {
        return ConfigProvider.getInt("pre_loading_enabled", 0) == 1;
    }

    public static boolean isRaceStateSyncEnabled() {
        return ConfigProvider.getInt("race_state_sync_enabled", 0) == 1;
    }

    public static boolean isRoomExpoBiEnabled() {
        // The extra switch below does not imply this one; both are read separately.
        return ConfigProvider.getInt("room_expo_bi_enabled", 0) == 1;
    }

    public static boolean isRoomExpoBiExtraEnabled() {
        return ConfigProvider.getInt("room_expo_bi_extra_enabled", 0) == 1;
    }

    public static boolean isRoomManagerRouteEnabled() {
        return ConfigProvider.getInt("room_manager_route_enabled", 0) == 1;
    }

    public static boolean isStarCoinNewPageEnabled() {
        return ConfigProvider.getInt("star_coin_new_page_enabled", 0) == 1;
    }

    public static boolean isStarVipEnabled() {
        return ConfigProvider.getInt("star_vip_enabled", 0) == 1;
    }

    public static boolean isSurveyEnabled() {
        return ConfigProvider.getInt("survey_enabled", 0) == 1;
    }

    public static boolean isTaskCenterEnabled() {
        return ConfigProvider.getInt("task_center_enabled", 0) == 1;
    }

    public static String getAddVotesRuleUrl() {
        return ConfigProvider.getString("add_votes_rule_url", "");
    }

    public static String getBoxGiftUrl() {
        // Base URL with an empty default. The overload below builds on it, so one delivered key
        // drives both.
        return ConfigProvider.getString("box_gift_url", "");
    }

    /** The box gift page of one box gift: the page's address with its id. */
    public static String getBoxGiftUrl(long boxGiftId) {
        // The base is read fresh through the no-argument overload on each call.
        String url = getBoxGiftUrl();
        // The separator depends on whether the base already contains '?'. A base "p?a=1" with id 5
        // becomes "p?a=1&boxGiftId=5", and a base "p" becomes "p?boxGiftId=5". With no base
        // delivered, the result is "?boxGiftId=5".
        return url + (url.contains("?") ? "&" : "?") + "boxGiftId=" + boxGiftId;
    }

    public static String getHistoryChatUrl() {
        return ConfigProvider.getString("history_chat_url", "");
    }

    public static String getStarDiamondUrl() {
        return ConfigProvider.getString("star_diamond_url", "");
    }

    public static int getFansLightMinLevel() {
        return ConfigProvider.getInt("fans_light_min_level", 1);
    }

    public static int getNewClothesGiftId() {
        return ConfigProvider.getInt("new_clothes_gift_id", 0);
    }

    public static String getNewClothesRoomId() {
        return ConfigProvider.getString("new_clothes_room_id", "");
    }

    public static boolean usePbHistoryChat() {
        // Read independently of getHistoryChatUrl, which keeps returning its own value whatever
        // this says.
        return ConfigProvider.getInt("use_pb_history_chat", 0) == 1;
    }

    public static boolean isBrowserPreloadDisabled() {
        // Another "disabled" switch: true means the key was delivered as 1.
        return ConfigProvider.getInt("browser_preload_disabled", 0) == 1;
    }

    public static boolean isChatResizeEnabled() {
        return ConfigProvider.getInt("chat_resize_enabled", 0) == 1;
    }

    public static boolean isCombinedVipEnabled() {
        return ConfigProvider.getInt("combined_vip_enabled", 0) == 1;
    }

    public static boolean isComboGiftEnabled() {
        return ConfigProvider.getInt("combo_gift_enabled", 0) == 1;
    }

    public static boolean isEnterMsgEventEnabled() {
        return ConfigProvider.getInt("enter_msg_event_enabled", 0) == 1;
    }

    public static boolean isFloatEntryEnabled() {
        return ConfigProvider.getInt("float_entry_enabled", 0) == 1;
    }

    public static boolean isGameVideoEnabled() {
        return ConfigProvider.getInt("game_video_enabled", 0) == 1;
    }

    public static boolean isGameVideoPostEnabled() {
        return ConfigProvider.getInt("game_video_post_enabled", 0) == 1;
    }

    public static boolean isGuildPkEnabled() {
        return ConfigProvider.getInt("guild_pk_enabled", 0) == 1;
    }

    public static boolean isInCountry() {
        // Off by default, so with nothing delivered this reports false.
        return ConfigProvider.getInt("in_country", 0) == 1;
    }

    public static boolean isKoiEnabled() {
        return ConfigProvider.getInt("koi_enabled", 0) == 1;
    }

    public static boolean isKucyMarinesEnabled() {
        return ConfigProvider.getInt("kucy_marines_enabled", 0) == 1;
    }

    public static boolean isMonsterEnabled() {
        return ConfigProvider.getInt("monster_enabled", 0) == 1;
    }

    public static boolean isMpEnabled() {
        return ConfigProvider.getInt("mp_enabled", 0) == 1;
    }

    public static boolean isMysteryEnabled() {
        return ConfigProvider.getInt("mystery_enabled", 0) == 1;
    }

    public static boolean isNewUserLabelEnabled() {
        return ConfigProvider.getInt("new_user_label_enabled", 0) == 1;
    }

    public static boolean isPartyRoomGuideEnabled() {
        // The general switch, which the per-state overload below passes as its default.
        return ConfigProvider.getInt("party_room_guide_enabled", 0) == 1;
    }

    /** The party room's guides in one of its states (the switch, per state). */
    public static boolean isPartyRoomGuideEnabled(int state) {
        // Builds the key from the state, so state 2 reads "party_room_guide_enabled_2", with the
        // general switch passed as 1 or 0 for the default. A state with no key of its own
        // therefore follows the general switch, while a per-state 0 turns that state off even when
        // the general switch is 1. Each call reads both keys.
        return ConfigProvider.getInt("party_room_guide_enabled_" + state, isPartyRoomGuideEnabled() ? 1 : 0) == 1;
    }

    public static boolean isRankEnabled() {
        return ConfigProvider.getInt("rank_enabled", 0) == 1;
    }

    public static boolean isRedEnvelopeEnabled() {
        return ConfigProvider.getInt("red_envelope_enabled", 0) == 1;
    }

    public static boolean isReturnToFirstPage() {
        return ConfigProvider.getInt("return_to_first_page", 0) == 1;
    }

    public static boolean isStarCardRoleEnabled() {
        // The general switch, which the per-role overload below passes as its default.
        return ConfigProvider.getInt("star_card_role_enabled", 0) == 1;
    }

    /** The star card game's messages for one role (0: viewer, 1: star, 2 and 3: the battle's sides). */
    public static boolean isStarCardRoleEnabled(int role) {
        // Same pattern as the party-room guides: role 3 reads "star_card_role_enabled_3", with the
        // general switch passed as the default. A delivered per-role value of anything but 1 turns
        // that role off.
        return ConfigProvider.getInt("star_card_role_enabled_" + role, isStarCardRoleEnabled() ? 1 : 0) == 1;
    }

    public static boolean isSvFocusRedPointOn() {
        return ConfigProvider.getInt("sv_focus_red_point_on", 0) == 1;
    }

    public static boolean isWebViewSwitchDisabled() {
        return ConfigProvider.getInt("web_view_switch_disabled", 0) == 1;
    }

    public static boolean isX5Enabled() {
        return ConfigProvider.getInt("x5_enabled", 0) == 1;
    }

    public static boolean isXunbaoEnabled() {
        return ConfigProvider.getInt("xunbao_enabled", 0) == 1;
    }

    public static boolean isYoungModeDynamicLimitOn() {
        return ConfigProvider.getInt("young_mode_dynamic_limit_on", 0) == 1;
    }

    public static Map<String, String> getDomainAliases() {
        // Decoded as a flat string-to-string map, with null as the default.
        return ConfigProvider.getJson("domain_aliases", new TypeToken<Map<String, String>>() { }.getType(), null);
    }

    public static Map<String, List<String>> getDomainGroups() {
        // The same value shape as getDomainBackups, but read from "domain_groups".
        return ConfigProvider.getJson("domain_groups", new TypeToken<Map<String, List<String>>>() { }.getType(), null);
    }

    public static Map<String, List<String>> getHostIpMap() {
        // A map of host to list of strings under "host_ip_map". getHostIpEntries reads a different
        // key and decodes HostIpEntry objects instead.
        return ConfigProvider.getJson("host_ip_map", new TypeToken<Map<String, List<String>>>() { }.getType(), null);
    }
}
