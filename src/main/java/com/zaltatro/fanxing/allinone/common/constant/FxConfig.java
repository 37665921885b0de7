/*
 * Gives a read-only, typed view of server-driven settings. Nearly every method passes a fixed key
 * and a fallback to ConfigReader, which forwards to ConfigProvider, and most flags are on only
 * when the stored int equals 1. Static fields hold web page URLs built from AppConfig hosts and
 * storage directory paths built from the application's storage roots. Java initialises all of
 * these fields, in textual order, the first time any member of the class is used, so they stay
 * fixed for the process after that. The only writable state is pendingUrl and the synchronized
 * sessionValue.
 */
package com.zaltatro.fanxing.allinone.common.constant;

import android.content.Context;
import android.os.Build;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlProvider;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileStorage;

import java.io.File;

public class FxConfig {
    /**
     * Typed pass-through to ConfigProvider. FxConfig keeps no copy of any value, so every getter
     * below asks ConfigProvider again on each call and gets whatever it holds at that moment.
     */
    public static class ConfigReader {
        public static String getString(String key, String defaultValue) {
            return ConfigProvider.getString(key, defaultValue);
        }

        public static int getInt(String key, int defaultValue) {
            return ConfigProvider.getInt(key, defaultValue);
        }

        public static double getDouble(String key, double defaultValue) {
            return ConfigProvider.getDouble(key, defaultValue);
        }

        public static long getLong(String key, long defaultValue) {
            return ConfigProvider.getLong(key, defaultValue);
        }
    }

    /**
     * Computed once, at class initialisation, by appending a fixed page path to the API domain. If
     * AppConfig later reports a different domain, this field does not change.
     */
    public static final String appHtmlUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getApiDomain() + "/static/html/android/app.html";
    /**
     * This constant and the others down to livingProtocolUrl are taken as-is from AppConfig
     * getters. Each getter runs once, when the class is first used.
     */
    public static final String staticBaseUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getUserAgreementUrl();

    public static final String communityConventionUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getCommunityConventionUrl();

    public static final String personalInfoUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getPersonalInfoUrl();

    public static final String personalInfoListUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getPersonalInfoListUrl();

    public static final String appAuthUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getAppAuthUrl();

    public static final String threePartyShareUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getThreePartyShareUrl();

    public static final String fxProtocolUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getFxProtocolUrl();

    public static final String privacyPolicyMirrorUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getPrivacyPolicyMirrorUrl();

    public static final String privacySummaryUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getPrivacySummaryUrl();

    public static final String privacyPolicyHtmlPage = com.zaltatro.fanxing.allinone.common.config.AppConfig.getPrivacyPolicyHtmlPage();

    public static final String rechargeMirrorUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getRechargeMirrorUrl();

    public static final String privacyPolicyTabMirrorUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getPrivacyPolicyTabMirrorUrl();

    public static final String protocolPageUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getProtocolPageUrl();
    public static final String livingProtocolUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getLivingProtocolUrl();
    /**
     * The H5 host plus a fixed static page path, evaluated once. The four rule-page URLs below
     * follow the same pattern under a shared agreement views directory.
     */
    public static final String agreementUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getH5Host()
            + "/staticPub/mobile/starAlbum/views/agreement.html";
    /** The about page's rule pages: live rules, recharge rules, personal info rules, minor protection. */
    public static final String userLiveUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getH5Host()
            + "/staticPub/rmobile/agreement/views/user_live.html";
    public static final String userRechargeUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getH5Host()
            + "/staticPub/rmobile/agreement/views/user_recharge.html";
    public static final String userInfoRuleUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getH5Host()
            + "/staticPub/rmobile/agreement/views/user_info_rule.html";
    public static final String protectionGuidelinesUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getH5Host()
            + "/staticPub/rmobile/agreement/views/protection_guidelines.html";

    /** The logged-in user's id, token and the device id, as the network layer sends them. */
    public static long getUserId() {
        // These three accessors delegate straight to the session and device helpers and cache
        // nothing here, so a change of login is seen on the next call.
        return UserSession.getKugouId();
    }

    public static String getToken() {
        return UserSession.getKugouToken();
    }

    public static String getDeviceId() {
        return AppFacade.getDeviceId();
    }

    /** The web page and the page for a forgotten password, as the server's config gives them. */
    public static String getWebRetrievePwdUrl() {
        // An empty string is the fallback for both password pages, so callers must treat "" as not
        // configured.
        return ConfigReader.getString("web_retrieve_pwd_url", "");
    }

    public static String getRetrievePwdUrl() {
        return ConfigReader.getString("retrieve_pwd_url", "");
    }

    public static String getServiceBaseUrl() {
        // The fallback is computed from HttpUrlProvider on every call, even when the key is set,
        // because Java evaluates both arguments before ConfigReader runs. The upload, live share
        // and BI report getters behave the same way.
        return ConfigReader.getString("service_base_url", HttpUrlProvider.getServiceBaseUrl());
    }

    public static String getServiceUploadUrl() {
        return ConfigReader.getString("service_upload_url", HttpUrlProvider.getServiceUploadUrl());
    }

    public static String getPictureCloudUploadUrl() {
        // A fixed upload endpoint is the fallback. The chunked variant below has its own key and
        // fallback, so the two endpoints can be configured independently.
        return ConfigReader.getString("service_picture_cloud_upload_url", "http://image.upload.vendor.example/v2/stream_upload");
    }

    public static String getPictureCloudChunkUploadUrl() {
        return ConfigReader.getString("service_picture_cloud_chunk_upload_url", "http://image.upload.vendor.example/v2/stream_upload_chunk");
    }

    public static String getLivingRoomShareUrl() {
        // The fallback comes from DefaultUrls. The MV share URL and the recharge URL below follow
        // the same pattern.
        return ConfigReader.getString("living_room_share_url", DefaultUrls.livingRoomShareUrl);
    }

    public static String getMvPlayShareUrl() {
        return ConfigReader.getString("mv_play_share_url", DefaultUrls.mvPlayShareUrl);
    }

    public static String getPrepareMobileLiveShareUrl() {
        return ConfigReader.getString("prepare_mobile_live_share_url", HttpUrlProvider.getLiveShareUrl());
    }

    public static int getArtistRealSingRemindFrequency() {
        // The four real-sing settings are read independently: a remind frequency (2), a pitch
        // score threshold (30), an on flag that needs exactly 1 (off by default) and a maximum
        // count (5). Nothing here checks that they agree with each other.
        return ConfigReader.getInt("artist_real_sing_remind_frequency", 2);
    }

    public static int getRealSingStandardPitchScore() {
        return ConfigReader.getInt("real_sing_standard_pitch_score", 30);
    }

    public static boolean isRealSingRemindEnabled() {
        return ConfigReader.getInt("real_sing_remind_enable", 0) == 1;
    }

    public static int getRealSingRemindMaxCount() {
        return ConfigReader.getInt("real_sing_remind_max_count", 5);
    }

    /** The home page checks for a hooked (Xposed) device at start. */
    public static boolean isMobileGameLiveEnabled() {
        // Only a stored 1 enables this flag. A stored 0, 2 or negative value reads as off, and the
        // fallback 0 applies when the key is absent. Most boolean getters in this class follow the
        // same rule.
        return ConfigReader.getInt("mobile_game_live_enable", 0) == 1;
    }

    public static boolean isDeviceCheckEnabled() {
        // Off unless the server sends 1. The value is read fresh on each call, so a caller that
        // checks only once at start keeps that answer.
        return ConfigReader.getInt("device_check_enable", 0) == 1;
    }

    /** The live cover is taken with the camera rather than chosen from the album. */
    public static boolean isCoverCaptureEnabled() {
        return ConfigReader.getInt("cover_capture_enable", 0) == 1;
    }

    /** The account is checked again once the app's start-up work is done. */
    public static boolean isStartupCheckEnabled() {
        return ConfigReader.getInt("startup_check_enable", 0) == 1;
    }

    /** The follow entry on the mine page; on unless the config turns it off (0). */
    public static boolean isMeFollowEnabled() {
        return ConfigReader.getInt("me_follow_enable", 1) == 1;
    }

    /** The main page's web banner shows. */
    public static boolean isMainWebViewEnabled() {
        return ConfigReader.getInt("main_webview_enable", 0) == 1;
    }

    public static boolean isNativeMemoryDetectEnabled() {
        return ConfigReader.getInt("native_memory_detect_enable", 0) == 1;
    }

    public static boolean isOaidEnabled() {
        // Defaults to on, so the server must send a value other than 1 to disable it.
        return ConfigReader.getInt("oaid_enable", 1) == 1;
    }

    public static boolean isHomeFollowToRoomEnabled() {
        return ConfigReader.getInt("home_follow_to_room_enable", 0) == 1;
    }

    /** The star's PK panel entries: ceremony, sprint, chicken and team PK. */
    public static boolean isCeremonyPkEnabled() {
        return ConfigReader.getInt("ceremony_pk_enable", 0) == 1;
    }

    public static boolean isSprintPkEnabled() {
        return ConfigReader.getInt("sprint_pk_enable", 0) == 1;
    }

    public static boolean isChickenPkEnabled() {
        return ConfigReader.getInt("chicken_pk_enable", 0) == 1;
    }

    public static boolean isTeamPkEntryEnabled() {
        return ConfigReader.getInt("team_pk_entry_enable", 0) == 1;
    }

    /** Live cover: editing, the portrait cover and the cover pick page. */
    public static boolean isCoverEditEnabled() {
        return ConfigReader.getInt("cover_edit_enable", 0) == 1;
    }

    public static boolean isPortraitCoverEnabled() {
        return ConfigReader.getInt("portrait_cover_enable", 0) == 1;
    }

    public static boolean isCoverPickPageEnabled() {
        return ConfigReader.getInt("cover_pick_page_enable", 0) == 1;
    }

    /** The search page shows its extra tab. */
    public static boolean isExtraSearchTabEnabled() {
        return ConfigReader.getInt("extra_search_tab_enable", 0) == 1;
    }

    /** AI recognition of the star's chosen tag: guofeng, outdoor, type three, instrument. */
    public static boolean isGuofengDetectEnabled() {
        return ConfigReader.getInt("guofeng_detect_enable", 0) == 1;
    }

    public static boolean isOutdoorDetectEnabled() {
        return ConfigReader.getInt("outdoor_detect_enable", 0) == 1;
    }

    public static boolean isTypeThreeDetectEnabled() {
        return ConfigReader.getInt("type_three_detect_enable", 0) == 1;
    }

    public static boolean isInstrumentDetectEnabled() {
        return ConfigReader.getInt("instrument_detect_enable", 0) == 1;
    }

    /** The lowest device level (Face240PointsSwtich) that runs instrument or dance recognition. */
    public static int getInstrumentDetectDeviceLevel() {
        // The raw int is passed through with no range check. Callers compare it with a device
        // level themselves, and the dance level below works the same way.
        return ConfigReader.getInt("instrument_detect_device_level", 2);
    }

    public static int getDanceDetectDeviceLevel() {
        return ConfigReader.getInt("dance_detect_device_level", 2);
    }

    public static boolean isMySongBannerEnabled() {
        // The flag and the two banner strings below are read separately. A caller may therefore
        // see the flag on while the image and target URLs are still their empty fallbacks.
        return ConfigReader.getInt("my_song_banner_enable", 0) == 1;
    }

    public static String getMySongBannerImgUrl() {
        return ConfigReader.getString("my_song_banner_img_url", "");
    }

    public static String getMySongBannerUrl() {
        return ConfigReader.getString("my_song_banner_url", "");
    }

    public static boolean isMySongUploadEnabled() {
        return ConfigReader.getInt("my_song_upload_sw", 0) == 1;
    }

    public static String getMySongUploadTips() {
        // This fixed tip text is returned whenever the server sends no text of its own.
        return ConfigReader.getString("my_song_upload_tips", "上传的歌曲要求是高品质翻唱歌曲！需是自己本人演唱，且在专业录音室录制，否则不予通过审核。如上传恶搞、反动、涉政、涉黄内容，将撤销上传歌曲权限。");
    }

    public static String getMySongRequestUploadPermissionUrl() {
        // A fixed form URL is the fallback when the server does not supply one.
        return ConfigReader.getString("my_song_request_upload_permission", "https://jinshuju.net/f/gg16q6");
    }

    public static boolean isSongCommonEnabled() {
        return ConfigReader.getInt("song_common_enable", 0) == 1;
    }

    public static String getRechargeUrl() {
        return ConfigReader.getString("recharge_url", DefaultUrls.rechargeUrl);
    }

    /**
     * Resolved once at class load through FileStorage, using whatever AppFacade.getApplication()
     * returns at that moment. Every short-video directory path below is derived from this
     * directory.
     */
    public static final File svDir = FileStorage.getStorageDir(AppFacade.getApplication(), "sv");
    /**
     * Ends with the platform separator, so the sub-paths below can append a bare name plus "/".
     * For example, an sv directory of /x/sv gives segmentsDirPath /x/sv/segments/.
     */
    public static final String svDirPath = svDir.getAbsolutePath() + File.separator;

    /**
     * Built from FileStorage.getStoragePath with the flag true, not from svDir, and joined with a
     * literal "/" rather than File.separator.
     */
    public static final String voiceDirPath = FileStorage.getStoragePath(AppFacade.getApplication(), true) + "/im/voice/";
    public static final String segmentsDirPath = svDirPath + "segments/";
    public static final String webpsDirPath = svDirPath + "webps/";
    public static final String effectDirPath = svDirPath + "effect/";
    public static final String draftsDirPath = svDirPath + "drafts/";
    public static final String ugcDirPath = svDirPath + "ugc/";
    public static final String templateImgDirPath = svDirPath + "templateImg/";
    public static final String videoCoverDirPath = svDirPath + "videocover/";
    /**
     * The only public non-final static field. Any code may read or overwrite it without locking,
     * and it starts as an empty string.
     */
    public static String pendingUrl = "";
    /**
     * Lives under the cache root rather than under svDir, so it is separate from every sv path
     * above.
     */
    public static final String svCacheDirPath = FileStorage.getCacheRootPath(AppFacade.getApplication()) + "/sv/cache/";
    /**
     * Built once from the H5 host, like the agreement pages.
     */
    public static final String qrScanUrl = com.zaltatro.fanxing.allinone.common.config.AppConfig.getH5Host() + "/cterm/qrscan/m/index.html";

    public static boolean isMsErrorLogEnabled() {
        // Defaults to on. Error logging stops only when the server sends a value other than 1.
        return ConfigReader.getInt("ms_error_log", 1) == 1;
    }

    public static String getBiReportUrl() {
        return ConfigReader.getString("bi_rpt_url", HttpUrlProvider.getBiReportUrl());
    }

    public static final boolean isInvisibleAttentionLabelEnabled() {
        return ConfigReader.getInt("invisible_attention_label_switch", 0) == 1;
    }

    public static String getStarbeanCustomerServiceUrl() {
        // Returns the fallback chat URL when the server sends none.
        return ConfigReader.getString("starbean_customer_service_url", "http://kefu.qycn.com/vclient/chat/?websiteid=YOUR_WEBSITE_ID");
    }

    public static String getVipChannel() {
        // Returned as a string, with the text "0" as the fallback, so any numeric use is left to
        // callers.
        return ConfigReader.getString("kugouvip_channel", "0");
    }

    public static String getWithdrawals() {
        // Both withdrawal amounts below are returned as decimal text, not numbers. Parsing them,
        // and checking how they relate to each other, is left to callers.
        return ConfigReader.getString("withdrawals", "200.00");
    }

    public static String getMinWithdrawals() {
        return ConfigReader.getString("minWithdrawals", "500.00");
    }

    public static final String getAckServerUrl() {
        // The server address and the address list below are separate keys with separate fallbacks.
        return ConfigReader.getString("ack_server_url", "http://serveraddr.service.vendor.example");
    }

    public static final String getAckServerList() {
        // A comma-separated address list returned as a single string. Splitting it is up to the
        // caller.
        return ConfigReader.getString("ack_server_list", "203.0.113.1,203.0.113.2,203.0.113.3,203.0.113.4,203.0.113.5,203.0.113.6,203.0.113.7,203.0.113.8,203.0.113.9,203.0.113.10,203.0.113.11,203.0.113.12,203.0.113.13,203.0.113.14,203.0.113.15");
    }

    public static final long getAckRequestIntervalSec() {
        // Read as a long with a fallback of 600.
        return ConfigReader.getLong("ack_request_interval_sec", 600L);
    }

    public static boolean isAutoPlayVideoSwitchEnabled() {
        // The minimum SDK level (default 19) is compared with the device's Build.VERSION.SDK_INT.
        // For example, on SDK 18 with the default the result is false whatever the switch says. On
        // SDK 28 the result follows the switch, which defaults to on.
        int sdkMin = ConfigReader.getInt("auto_play_video_switch_version_sdk", 19);
        boolean sdkMatched = Build.VERSION.SDK_INT >= sdkMin;
        return ConfigReader.getInt("auto_play_video_switch", 1) == 1 && sdkMatched;
    }

    public static boolean isFxTopicVideoAutoPlayEnabled() {
        // Uses the same minimum-SDK key as isAutoPlayVideoSwitchEnabled, so raising that key
        // disables both features at once. Only the switch key differs.
        int sdkMin = ConfigReader.getInt("auto_play_video_switch_version_sdk", 19);
        boolean sdkMatched = Build.VERSION.SDK_INT >= sdkMin;
        return ConfigReader.getInt("fx_topic_video_auto_play_enable", 1) == 1 && sdkMatched;
    }

    public static boolean isShowGuideFollow() {
        return ConfigReader.getInt("show_guide_follow", 0) == 1;
    }

    public static boolean isPayRichLevelBtnEnabled() {
        // The key mixes cases ("Level"), and the config lookup uses this exact spelling.
        return ConfigReader.getInt("pay_rich_Level_btn_switch_android", 0) == 1;
    }

    public static boolean isBigAnimationRsDownloadEnabled() {
        return ConfigReader.getInt("big_animation_rs_download_switch_v2", 1) == 1;
    }

    public static boolean isCustomExceptionRvReportEnabled() {
        return ConfigReader.getInt("custom_exception_rv_report", 1) == 1;
    }

    public static boolean isBeanFansSignEnabled() {
        // Uses a fixed SDK bound of 19 instead of the configurable one. Because of &&, the config
        // is not read at all on older devices.
        return Build.VERSION.SDK_INT >= 19 && ConfigReader.getInt("bean_fans_sign_enable", 0) == 1;
    }

    public static int getValidEnterRoomDuration() {
        try {
            // The duration is stored as text and parsed here. Any value parseInt rejects,
            // including null, throws, and the catch returns 10000. For example, "2500" gives 2500
            // and "abc" gives 10000.
            return Integer.parseInt(ConfigReader.getString("valid_enterroom_duration", "10000"));
        } catch (Exception e) {
            return Integer.parseInt("10000");
        }
    }

    public static boolean isMainAppLoginEnabled() {
        // Returns false on embedded or partner hosts whatever the server says. On any other host,
        // the switch decides, and it defaults to on.
        return !AppEnv.isEmbeddedHost() && !AppEnv.isPartnerHost()
                && ConfigReader.getInt("kugoulogin_android", 1) == 1;
    }

    public static long getFxNearbyDistance() {
        return ConfigReader.getLong("fx_nearby_distance", 100L);
    }

    public static boolean isReportRealSingSocketEvent() {
        return ConfigReader.getInt("report_real_sing_socket_event", 1) == 1;
    }

    public static boolean isLiveRoomRealSingLevelShow() {
        return ConfigReader.getInt("fx_liveroom_real_sing_level_show", 1) == 1;
    }

    public static String getFaceGiftTipText() {
        return ConfigReader.getString("face_gift_tip_text", "");
    }

    public static long getFactGiftTipDuration() {
        // Read as a long with fallback 3. The key spelling "fact" differs from the "face" used by
        // the neighbouring tip keys.
        return ConfigReader.getLong("fact_gift_tip_duration", 3L);
    }

    public static boolean isFaceGiftTipEnabled() {
        return ConfigReader.getInt("face_gift_tip_switch", 1) == 1;
    }

    public static int getStarLiveNetworkYellowLevel() {
        // Two network thresholds: yellow at 14 and red at 8 by default. They are read
        // independently and never checked against each other.
        return ConfigReader.getInt("star_live_network_yellow_level", 14);
    }

    public static int getStarLiveNetworkRedLevel() {
        return ConfigReader.getInt("star_live_network_red_level", 8);
    }

    public static int getSingTimerInterval() {
        return ConfigReader.getInt("singTimerInterval", 10);
    }

    public static int getSingScoreAdd() {
        return ConfigReader.getInt("singScoreAdd", 50);
    }

    public static boolean isClosePkBoxAnimation() {
        return ConfigReader.getInt("close_pk_box_animation", 0) == 1;
    }

    public static boolean isPullupDuankuOff() {
        // Inverted: returns true when the stored value is 0, which is also the fallback. So it
        // reads as true unless the server sends a non-zero value.
        return ConfigReader.getInt("fx_switch_pullup_duanku", 0) == 0;
    }

    public static String getDownloadDuankuH5() {
        // The fallback is null, unlike most string getters here, so callers must check for null.
        // The three risk dialog messages below behave the same way.
        return ConfigReader.getString("fx_download_duanku_h5", null);
    }

    public static boolean isStatePullupDuankuEnabled() {
        return ConfigReader.getInt("fx_state_pullup_duanku", 1) == 1;
    }

    public static boolean isRedPacketExchangeEnabled() {
        return ConfigReader.getInt("fx_redPacket_exchange_switch", 0) == 1;
    }

    public static boolean isHardwareDecodeEnabled() {
        return ConfigReader.getInt("use_hardware_decode", 1) == 1;
    }

    public static boolean isFreeAccompanimentEnabled() {
        return ConfigReader.getInt("free_accompaniment_switch", 1) == 1;
    }

    public static String getAssociationDismissTipsText() {
        return ConfigReader.getString("associationDismiss_tips_text", "\"原公会解散\"及\"补充银行卡\"通知#亲爱的，你原来所在的公会已解散，你已成为平台主播。#1、即日起30天内，你可去PC网页签约新公会(个人主页>我的公会>我要签约)，无需支付任何手续费；#2、若你在原公会为对公结算，请你及时绑定银行卡，以免影响今后收益发放。");
    }

    public static int getSystemPopMsgDuration() {
        int duration = ConfigReader.getInt("fx_system_PopMsg_duration", 600);
        // Non-positive values fall back to 600. For example, 0 or -5 give 600, while 30 gives 30.
        return duration > 0 ? duration : 600;
    }

    public static boolean isShortvideoFollowEnabled() {
        return ConfigReader.getInt("shortvideo_follow_switch", 0) == 1;
    }

    public static boolean isRiskSanFaceEnabled() {
        return ConfigReader.getInt("fx_risk_san_face_enable", 1) == 1;
    }

    public static String getRiskRealNameDialogMsg() {
        return ConfigReader.getString("fx_risk_real_name_dialog_msg", null);
    }

    public static String getRiskIdentityDialogMsg() {
        return ConfigReader.getString("fx_risk_identity_dialog_msg", null);
    }

    public static String getRiskScanFaceDialogMsg() {
        return ConfigReader.getString("fx_risk_scan_face_dialog_msg", null);
    }

    public static boolean isShortvideoPlayEnabled() {
        // Both the server switch and DeviceUtils.isDeviceSupported() must pass. Because of &&, the
        // device check runs only when the switch is 1.
        return ConfigReader.getInt("shortvideo_play_android", 0) == 1 && DeviceUtils.isDeviceSupported();
    }

    public static boolean isOpenSinaLoginWay() {
        return ConfigReader.getInt("open_sina_login_way", 1) == 1;
    }

    public static boolean isSongSquareRankEnabled() {
        return ConfigReader.getInt("song_square_rank_switch", 0) == 1;
    }

    public static boolean isIllegalSystemEnabled() {
        return ConfigReader.getInt("fx_illegal_system_switch", 0) == 1;
    }

    /**
     * Both accessors are static synchronized, so they share the class monitor. A value stored
     * through the setter is visible to later getter calls on other threads.
     */
    private static String sessionValue;

    public static synchronized String getSessionValue() {
        // A null field is returned as an empty string. This covers calls before the first set and
        // after setSessionValue(null), so callers never get null back.
        return sessionValue == null ? "" : sessionValue;
    }

    public static synchronized void setSessionValue(String sessionValue) {
        FxConfig.sessionValue = sessionValue;
    }

    public static String getConfigWithContext(Context context, String key) {
        // Unlike ConfigReader, this path takes a Context and no fallback, so what a missing key
        // returns is up to ConfigProvider.
        return ConfigProvider.getConfig(context, key);
    }

    private static Integer cachedInteger;

    private static String defaultFlag = "4";

    public static int getSetGuardPlateSwitch() {
        // Returns the raw int (default 1) rather than a boolean, so callers interpret its values
        // themselves.
        return ConfigReader.getInt("set_guard_plate_switch", 1);
    }

    public static boolean isRoomAdShow() {
        return ConfigReader.getInt("fx_room_ad_show", 0) == 1;
    }

    public static boolean isSongTicketEnterRoom() {
        return ConfigReader.getInt("fx_songticket_enterroom", 0) == 1;
    }

    public static boolean isSettingFeedbackEnabled() {
        return ConfigReader.getInt("fx_setting_feedback_switch", 0) == 1;
    }

    public static String getAccountSafeUrl() {
        // The fallback is built from the H5 host on every call, not cached, unlike the static URL
        // fields.
        return ConfigReader.getString("fx_account_safe_url", com.zaltatro.fanxing.allinone.common.config.AppConfig.getH5Host() + "/cterm/accountsecurity/m/views/index.html");
    }

    public static int getLoginSignSw() {
        return ConfigReader.getInt("login_sign_sw", 0);
    }

    public static int getRecommendPageSize() {
        return ConfigReader.getInt("recommend_page_size", 20);
    }

    public static int getHomeTabListAutoRefreshInterval() {
        // In milliseconds: the fallback is 5 minutes (300000), and anything below one minute is
        // raised to 60000. For example, 30000 gives 60000 and 120000 stays 120000.
        int interval = ConfigReader.getInt("home_tab_list_auto_refresh_interval", 60 * 1000 * 5);
        return (interval < 60 * 1000) ? 60 * 1000 : interval;
    }

    public static int getDanceTabListAutoRefreshIntervalMs() {
        int interval = ConfigReader.getInt("dance_tab_list_auto_refresh_interval", 60);
        // Stored in seconds and returned in milliseconds after a 10-second floor. For example, 5
        // gives 10000, 60 (the fallback) gives 60000, and 0 or any negative value also gives
        // 10000.
        return (interval < 10 ? 10 : interval) * 1000;
    }

    public static boolean isRecommendPageRequestEnabled() {
        return ConfigReader.getInt("recommend_page_request_switch", 1) == 1;
    }

    public static boolean isLiveRoomGroupPkEntryEnabled() {
        return ConfigReader.getInt("fx_live_room_grouppk_entry_enable", 1) == 1;
    }

    public static boolean isKanGuardTagShown() {
        return 1 == ConfigReader.getInt("fx_kan_guard_tag_show", 1);
    }

    public static String getKanGuardTag() {
        // This label and the small-guard label below fall back to fixed texts when the server
        // sends none.
        return ConfigReader.getString("fx_kan_guard_tag", "守护");
    }

    public static String getKanLittleGuardTag() {
        return ConfigReader.getString("fx_kan_little_guard_tag", "豆粉");
    }

    public static int getRequestSongnameSize() {
        int size = ConfigReader.getInt("request_songname_size", 100);
        // Non-positive values fall back to 100, the same as the default. For example, 0 gives 100
        // and 40 gives 40.
        return size > 0 ? size : 100;
    }

    /** Whether home list cards show the anchor's distance (nearby tabs). */
    /** 列表在首个可见位置前后各取多少项预先请求其房间信息 */
    public static int getPreloadRange() {
        return ConfigReader.getInt("list_preload_range", 10);
    }

    public static boolean isShowDistance() {
        // Off unless the server stores exactly 1.
        return ConfigReader.getInt("show_distance", 0) == 1;
    }

    /** How a game video card opens: 0 the game video page, otherwise the card's video list. */
    public static int getGameVideoMode() {
        return ConfigReader.getInt("game_video_mode", 0);
    }

    public static int getRechargeWxPublic() {
        return ConfigReader.getInt("recharge_wx_public", 0);
    }

    public static boolean isNewPkRankListShown() {
        return 1 == ConfigReader.getInt("isShowNewPKRankList", 0);
    }

    public static boolean isLiveRoomConfigEnabled() {
        // Not read through ConfigReader: the answer comes from LiveRoomConfig.isEnabled() in the
        // live room package.
        return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.isEnabled();
    }

    public static boolean isLogCrashMsgEnabled() {
        return ConfigReader.getInt("fx_need_log_crash_msg", 0) == 1;
    }

    public static boolean isLogCrashXposedMsgEnabled() {
        // Unlike the general crash-message flag above, which is off by default, this flag and the
        // fd crash flag below default to on.
        return ConfigReader.getInt("fx_need_log_crash_xposed_msg", 1) == 1;
    }

    public static boolean isCollectFdCrashMsgEnabled() {
        return ConfigReader.getInt("fx_need_collect_fd_crash_msg", 1) == 1;
    }

    public static boolean isSearchRoomHistoryEnabled() {
        return ConfigReader.getInt("fx_search_room_history_enable", 1) == 1;
    }

    public static int getHomeFollowPageSize() {
        return ConfigReader.getInt("fx_home_follow_page_size", 12);
    }

    public static int getStartUpAbtest() {
        return ConfigReader.getInt("start_up_abtest", 0);
    }

    public static int getListRedpacketRefreshInterval() {
        // Reads the same key and fallback as getListRedpacketRefreshIntervalSecond below, so the
        // two always return the same number.
        return ConfigReader.getInt("list_redpacket_refresh_interval", 15);
    }

    public static boolean isRankAnchorH5UrlStateShown() {
        return ConfigReader.getInt("show_rank_anchor_h5_url_state", 0) == 1;
    }

    public static int getListRedpacketRefreshIntervalSecond() {
        return ConfigReader.getInt("list_redpacket_refresh_interval", 15);
    }

    public static boolean isUnionBroadcastElkOn() {
        return ConfigReader.getInt("union_broadcast_elk_onoff", 0) == 1;
    }

    public static boolean isUnionBroadcastEntranceOn() {
        return ConfigReader.getInt("union_broadcast_entrance_onoff", 0) == 1;
    }

    public static boolean isRechargeCouponEnabled() {
        return ConfigReader.getInt("fx_recharge_coupon_switch", 1) == 1;
    }

    public static boolean isRechargeCouponAuthPromote() {
        return ConfigReader.getInt("fx_recharge_coupon_auth_promote", 1) == 1;
    }

    public static boolean isLiveAssistantFuncEnabled() {
        return ConfigReader.getInt("fx_live_assistant_func_enable", 0) == 1;
    }

    public static int getTabListSongRefreshInterval() {
        return ConfigReader.getInt("tab_list_song_refresh_interval", 10);
    }

    public static boolean isFollowBackRemindOpen() {
        return ConfigReader.getInt("is_follow_back_remind_open", 0) == 1;
    }

    public static int getFollowAlertShowTime() {
        int result = ConfigReader.getInt("fx_follow_alert_show_time", 5);
        // Non-positive values fall back to 5. For example, 0 gives 5 and 8 gives 8.
        return result > 0 ? result : 5;
    }

    public static boolean isQuickLoginByPhoneEnabled() {
        return ConfigReader.getInt("fx_quick_login_by_phone", 1) == 1;
    }

    public static boolean isLoginTabTypeEnabled() {
        return ConfigReader.getInt("fx_login_tab_type", 1) == 1;
    }

    public static String getExtVerificationData() {
        return ConfigReader.getString("ext_verification_data", "");
    }

    public static boolean isUserInfoPageShareEnabled() {
        return ConfigReader.getInt("user_info_page_share_enable", 0) == 1;
    }

    public static boolean isUserInfoNormalShareBtnEnabled() {
        return ConfigReader.getInt("user_info_normal_sharebtn_enable", 1) == 1;
    }

    public static boolean isHomeFocusToLiveRoomEnabled() {
        return ConfigReader.getInt("fx_home_focus_to_liveroom_enable", 0) == 1;
    }

    public static boolean isPhoneGameLiveEntranceEnabled() {
        return ConfigReader.getInt("fx_phone_game_live_entrance", 0) == 1;
    }

    public static boolean isPhoneGameLiveSharpnessUltrahigh() {
        return ConfigReader.getInt("fx_phone_game_live_sharpness_ultrahigh", 0) == 1;
    }

    public static boolean isPhoneGameLiveResolutionAdapter() {
        return ConfigReader.getInt("fx_phone_game_live_resolution_adapter", 0) == 1;
    }

    public static String getMobileGameLiveAuthorizeUrl() {
        return ConfigReader.getString("fx_mobile_game_live_authorize_url", "http://gh.live-vendor.example/f/aJUCXy");
    }

    public static boolean isLiveOpenCoverSwitchOn() {
        return ConfigReader.getInt("fx_live_open_cover_switch", 1) == 1;
    }

    public static boolean isLiveCoverUpload43Enabled() {
        return ConfigReader.getInt("fx_live_cover_upload_4_3_enable", 1) == 1;
    }

    public static String getForgetPasswordUrl() {
        return ConfigReader.getString("fx_forget_password_url", "https://h5.vendor.example/apps/reset-pwd/dist/#/index");
    }

    public static String getNewForgetPasswordUrl() {
        return ConfigReader.getString("fx_new_forget_password_url", "https://h5.vendor.example/apps/retrive-account/dist/#/index");
    }

    public static boolean isPasswordStoreInLocalEnabled() {
        return ConfigReader.getInt("fx_password_store_in_local_enable", 1) == 1;
    }

    /** Whether the settings offer to change the login password. */
    public static boolean isModifyPasswordEnabled() {
        return ConfigReader.getInt("fx_modify_password_enable", 1) == 1;
    }

    /** The web page that changes the login password of an account with a password. */
    public static String getModifyPasswordUrl() {
        return ConfigReader.getString("fx_modify_password_url", com.zaltatro.fanxing.allinone.common.config.AppConfig.getH5Host() + "/cterm/accountsecurity/m/views/modifyPassword.html");
    }

    public static boolean isAccountSafeEnabled() {
        // The fallback is the int AppConfig reports rather than a literal. The account-modify flag
        // below gets its default the same way.
        return ConfigReader.getInt("fx_account_safe_enable", com.zaltatro.fanxing.allinone.common.config.AppConfig.getAccountSafeEnableDefault()) == 1;
    }

    public static boolean isAdvertisingSettingEnabled() {
        return ConfigReader.getInt("fx_advertising_setting_enable", 1) == 1;
    }

    public static boolean isAccountModifyEnabled() {
        return ConfigReader.getInt("fx_account_modify_enable", com.zaltatro.fanxing.allinone.common.config.AppConfig.getAccountModifyEnableDefault()) == 1;
    }

    public static int getMultiAccountMaxAmount() {
        return ConfigReader.getInt("fx_multi_account_max_amount", 3);
    }

    public static boolean isMutableUserChangeStateEnabled() {
        // Uses the same host gate as isMainAppLoginEnabled. The in-room variant below shares the
        // gate but defaults to off.
        return !AppEnv.isEmbeddedHost() && !AppEnv.isPartnerHost() && ConfigReader.getInt("fx_mutable_user_change_state", 1) == 1;
    }

    public static boolean isRoomMutableUserChangeStateEnabled() {
        return !AppEnv.isEmbeddedHost() && !AppEnv.isPartnerHost() && ConfigReader.getInt("fx_room_mutable_user_change_state", 0) == 1;
    }

    public static boolean isMeOutsideFollowEnabled() {
        return ConfigReader.getInt("fx_me_outside_follow_enable", 1) == 1;
    }

    public static int getUploadVideoState() {
        return ConfigReader.getInt("fx_upload_video_state", 1);
    }

    public static int getUploadEntryType() {
        // Alias of getUploadVideoState: both read the same key, so they always return the same
        // value.
        return getUploadVideoState();
    }

    public static boolean isHideAllWhenPopKeyboard() {
        return ConfigReader.getInt("fx_hide_all_when_pop_keyboard", 1) == 1;
    }

    public static boolean isSameCityShowShortVideoEnabled() {
        return ConfigReader.getInt("enable_same_city_show_short_video", 0) == 1;
    }

    public static boolean isMdidSdkEnabled() {
        return ConfigReader.getInt("fx_enable_mdid_sdk", 0) == 1;
    }

    public static boolean isAnchorEatChickenPk() {
        // Read through getLong and compared with 1L. The fallback makes it true when the key is
        // absent.
        return ConfigReader.getLong("fx_anchor_eat_chicken_pk", 1L) == 1L;
    }

    public static boolean isHomeStopServerEnabled() {
        return ConfigReader.getInt("fx_home_stop_server_enable", 1) == 1;
    }

    public static boolean isHomeStopDialogEnabled() {
        return ConfigReader.getInt("fx_home_stop_dialog_enable", 0) == 1;
    }

    public static boolean isSearchShowTopicTabEnabled() {
        return ConfigReader.getInt("fx_search_show_topic_tab_enable", 1) == 1;
    }

    public static boolean isGameLiveShowHeroSelectList() {
        return ConfigReader.getInt("gamelive_show_hero_select_list", 1) == 1;
    }

    public static boolean isMyFeedbackSwitchOn() {
        return ConfigReader.getInt("fx_my_feedback_switch", 0) == 1;
    }

    public static boolean isAnchorOpenLiveMagicEmojiEnabled() {
        return ConfigReader.getInt("fx_anchor_openLive_magicEmoji", 1) == 1;
    }

    public static boolean isAnchorDanceEffectSplitEnabled() {
        return ConfigReader.getInt("fx_anchor_dance_effect_split_enable", 1) == 1;
    }

    public static boolean isFlutterOpenLiveAtmosphereEnabled() {
        return ConfigReader.getInt("fx_flutter_openLive_atmosphere", 1) == 1;
    }

    public static boolean isAnchorOpenLiveMagicGestureEnabled() {
        return ConfigReader.getInt("fx_anchor_openLive_magicGesture", 1) == 1;
    }

    public static int getMagicGestureModelLevel() {
        // Raw model levels: 4 for magic gestures, and 3 for dance and instruments. They are
        // returned without clamping.
        return ConfigReader.getInt("fx_anchor_openLive_magicGesture_model_level", 4);
    }

    public static int getDanceModelLevel() {
        return ConfigReader.getInt("fx_anchor_openLive_dance_model_level", 3);
    }

    public static int getInstrumentsModelLevel() {
        return ConfigReader.getInt("fx_anchor_openlive_instruments_model_level", 3);
    }

    public static boolean isOutdoorFuncEnabled() {
        return ConfigReader.getInt("fx_anchor_outdoor_func_enable", 1) == 1;
    }

    public static boolean isMusicalInstrumentsFuncEnabled() {
        return ConfigReader.getInt("fx_anchor_musicalInstruments_func_enable", 1) == 1;
    }

    public static boolean isDjFuncEnabled() {
        return ConfigReader.getInt("fx_anchor_DJ_func_enable", 1) == 1;
    }

    public static boolean isChinaStyleFuncEnabled() {
        return ConfigReader.getInt("fx_anchor_chinastyle_func_enable", 1) == 1;
    }

    public static boolean isWithdrawSupportDecimal() {
        return ConfigReader.getInt("fx_withdraw_support_decimal", 0) == 1;
    }

    public static boolean isMiCeremonyPkEntryEnabled() {
        return ConfigReader.getInt("fx_miCeremonyPKEntryEnable", 1) == 1;
    }

    public static boolean isCeremony2020PkEntranceEnabled() {
        return ConfigReader.getInt("fx_ceremony2020_pk_entrance_s", 1) == 1;
    }

    public static int getLoginAgreementShowType() {
        return ConfigReader.getInt("fx_login_agreement_show_type", 2);
    }

    public static boolean isHwChannelReportDisabled() {
        // Inverted: true when the stored value is 0, the fallback. It reads
        // fx_enable_hw_channel_report, a different key from fx_hw_channel_report_enable read by
        // isHwChannelReportEnabled, so the two answers are independent and need not be opposites.
        return ConfigReader.getInt("fx_enable_hw_channel_report", 0) == 0;
    }

    public static boolean isRechargeBindPhoneEnabled() {
        return ConfigReader.getInt("fx_rechange_bindphone_enable", 1) == 1;
    }

    public static String getRoomExitGuideConfig() {
        return ConfigReader.getString("room_exit_guide_config", "");
    }

    public static int getDefaultZero() {
        // Returns a fixed value without reading any config. getDefaultFalse below does the same.
        return 0;
    }

    public static boolean getDefaultFalse() {
        return false;
    }

    public static boolean isSamecityPgtype() {
        return ConfigReader.getInt("fx_samecity_pgtype", 0) == 1;
    }

    public static boolean isGameShotEnabled() {
        // The server value falls into three bands. 0 turns the feature off for everyone, 10 or
        // more turns it on for everyone, and any other value is decided per user below. The raw
        // value is logged on every call.
        int value = ConfigReader.getInt("fx_game_shot_enable", 0);
        Logger.debug("isGameShotEnable", "value = " + value);
        if (value == 0) {
            return false;
        }
        if (value >= 10) {
            return true;
        }

        // The per-user band needs a user id, so a logged-out user is always off here.
        if (!UserSession.isLoggedIn()) {
            return false;
        }

        // Values 1-9 enable the feature for users whose last id digit is below the value
        try {
            // Example: with value 3, an id ending in 2 gives 2 + 1 <= 3, so true; an id ending in
            // 3 gives 4 <= 3, so false. A negative value passes both checks above, but no digit
            // satisfies it, so it is off. Any exception while reading the id is swallowed and
            // falls through to false.
            String userId = String.valueOf(UserSession.getUserId());
            int lastNum = Integer.valueOf(userId.substring(userId.length() - 1));
            Logger.debug("isGameShotEnable", "lastNum = " + lastNum);
            return (lastNum + 1) <= value;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isGameHeroEnabled() {
        return ConfigReader.getInt("fx_game_hero_enable", 1) == 1;
    }

    public static String getHomepageChooseAnchorImageUrl() {
        return ConfigReader.getString("fx_homepage_chooseanchor_imageurl", "");
    }

    public static String getHomepageChooseAnchorLink() {
        return ConfigReader.getString("fx_homepage_chooseanchor_link", "");
    }

    public static int getDanceRoomEnterWelcomeTimeOut() {
        return ConfigReader.getInt("fx_dance_room_enter_welcome_time_out", 120);
    }

    public static int getDanceRoomEnterPerformTimeOut() {
        return ConfigReader.getInt("fx_dance_room_enter_perform_time_out", 600);
    }

    public static boolean isRewardTabAllMore() {
        return ConfigReader.getInt("reward_tab_all_more", 1) == 1;
    }

    public static int getRoomDanceWaitingTimeOut() {
        // The fallbacks are written as products: 11 * 60 is 660, and the in-service fallback
        // below, 16 * 60, is 960.
        return ConfigReader.getInt("fx_room_dance_waiting_time_out", 11 * 60);
    }

    public static int getRoomDanceInServiceTimeOut() {
        return ConfigReader.getInt("fx_room_dance_inService_time_out", 16 * 60);
    }

    public static int getSplashEnableType() {
        return ConfigReader.getInt("fx_splash_enable_type", 0);
    }

    public static int getSplashAnimType() {
        return ConfigReader.getInt("fx_splash_anim_type", 23);
    }

    public static long getSplashWaitingTime() {
        // Read as an int (fallback 1500) and widened to long. The preload delay below works the
        // same way with fallback 15.
        return ConfigReader.getInt("fx_splash_waiting_time", 1500);
    }

    public static long getSplashPreloadDelayTime() {
        return ConfigReader.getInt("fx_splash_preload_delay_time", 15);
    }

    public static int getSplashVideoCacheMaxNum() {
        return ConfigReader.getInt("fx_splash_video_cache_max_num", 3);
    }

    public static boolean isSplashViewFullClickableOff() {
        // Inverted: true when the stored value is 0, which is also the fallback.
        return ConfigReader.getInt("fx_splash_view_full_clickable", 0) == 0;
    }

    public static int getSplashShakeAngle() {
        return ConfigReader.getInt("fx_splash_shake_angle", 30);
    }

    public static int getAbtestHomeSameCityTab() {
        return ConfigReader.getInt("fx_abtest_home_same_city_tab", 0);
    }

    public static boolean isNativeMemDetectEnabled() {
        // Reads fx_native_mem_detect_enable, a different key from the native_memory_detect_enable
        // read by isNativeMemoryDetectEnabled. The two flags can therefore disagree.
        return ConfigReader.getInt("fx_native_mem_detect_enable", 0) == 1;
    }

    public static boolean isHwChannelReportEnabled() {
        return ConfigReader.getInt("fx_hw_channel_report_enable", 0) == 1;
    }

    public static boolean isHomeShowCategoryEnabled() {
        return ConfigReader.getInt("fx_home_show_category_enable", 0) == 1;
    }

    public static boolean isClassifySelectionShowEnabled() {
        return ConfigReader.getInt("fx_classify_selection_show_enable", 1) == 1;
    }

    public static boolean isGameListLabelShowEnabled() {
        return ConfigReader.getInt("fx_game_list_label_show_enable", 0) == 1;
    }

    public static boolean isGameListBottomLabelShowEnabled() {
        return ConfigReader.getInt("fx_game_list_bottom_label_show_enable", 1) == 1;
    }

    public static boolean isConferenceRecommendEnabled() {
        return ConfigReader.getInt("fx_conference_recommend_enable", 1) == 1;
    }

    public static boolean isGameBubbleEnabled() {
        return ConfigReader.getInt("fx_game_bubble_enable", 1) == 1;
    }

    public static int getGameBubbleDelay() {
        // Three bubble timings with fallbacks 2, 6 and 20, returned raw and never checked against
        // each other.
        return ConfigReader.getInt("fx_game_bubble_delay", 2);
    }
    public static int getGameBubbleInterval() {
        return ConfigReader.getInt("fx_game_bubble_interval", 6);
    }

    public static int getGameBubbleRequestInterval() {
        return ConfigReader.getInt("fx_game_bubble_request_interval", 20);
    }

    /**
     * 内存泄露检测采样率配置，默认 0
     */
    public static final double getMemoryLeakSampleRate() {
        return ConfigReader.getDouble("fx_memory_leak_sample_rate", 0D);
    }

    /**
     * 内存泄露检测采样间隔配置
     */
    public static final int getMemoryLeakSampleInterval() {
        // The fallback 5 * 60 evaluates to 300.
        return ConfigReader.getInt("fx_memory_leak_sample_interval", 5 * 60);
    }

    public static final int getStarTaskLoopDuration() {
        return ConfigReader.getInt("fx_star_task_loop_duration", 60);
    }

    public static boolean isDynamicRedPacketEntranceEnabled() {
        return ConfigReader.getInt("fx_dynamic_redPacket_entrance_enable", 0) == 1;
    }

    public static String getPrivacySandboxSwitch() {
        // Returned as the raw string. This class neither splits nor interprets its characters.
        return ConfigReader.getString("fx_privacy_sandbox_switch", "111111101");
    }

    public static int getGameVideoBroadcastShowTime() {
        // Floored at 2 with Math.max. For example, 1 gives 2 and 5 gives 5.
        return Math.max(ConfigReader.getInt("fx_game_video_broadcast_showtime", 2), 2);
    }

    public static boolean isHomeEnableSocketConnect() {
        return ConfigReader.getInt("fx_home_enable_socket_connect", 0) == 1;
    }

    public static boolean isHomeGameDanmakuEnabled() {
        return ConfigReader.getInt("fx_home_game_danmaku_enable", 1) == 1;
    }

    public static int getGameHighlightEntranceCoverType() {
        return ConfigReader.getInt("fx_game_highlight_entrance_cover_type", 0);
    }

    public static String getHomepageChooseAnchorTitle() {
        return ConfigReader.getString("fx_homepage_chooseanchor_title", "速挑主播");
    }

    public static boolean isMvAppPreloadEnabled() {
        return ConfigReader.getInt("fx_mv_app_preload_enable", 1) == 1;
    }

    public static boolean isMvAppCacheEnabled() {
        return ConfigReader.getInt("fx_mv_app_cache_enable", 1) == 1;
    }

    public static long getMvMaxCacheSize() {
        // Read as an int with fallback 100 and widened to long.
        return ConfigReader.getInt("fx_mv_max_cache_size", 100);
    }

    public static boolean isMvCacheAutoClear() {
        return ConfigReader.getInt("fx_mv_cache_auto_clear", 0) == 1;
    }

    public static boolean isReturnToFirstPage() {
        return ConfigReader.getInt("fx_is_return_to_first_page", 1) == 1;
    }

    public static boolean isVideoTabShowProductEnabled() {
        return ConfigReader.getInt("fx_video_tab_show_product_enable", 1) == 1;
    }

    public static boolean isShortVideoTabShowRoomDetail() {
        return ConfigReader.getInt("fx_short_video_tab_show_room_detail", 0) == 1;
    }

    public static boolean isClipDataOpenHtmlAction() {
        // On by default. The server must send a value other than 1 to turn it off.
        return ConfigReader.getInt("fx_clip_data_open_html_action", 1) == 1;
    }

    public static int getPushReportVersionSwitch() {
        return ConfigReader.getInt("fx_push_report_version_switch", 1);
    }

    public static boolean isUserInformationListEnabled() {
        return ConfigReader.getInt("fx_user_information_list_enable", 0) == 1;
    }

    public static boolean isLiveCoverSelectBeautyCameraEnabled() {
        return ConfigReader.getInt("fx_live_cover_select_beauty_camera_enable", 1) == 1;
    }

    /** Number of room columns of the home list (two unless the server says otherwise). */
    public static int getHomeColumnCount() {
        return ConfigReader.getInt("fx_home_column_count", 2);
    }
}
