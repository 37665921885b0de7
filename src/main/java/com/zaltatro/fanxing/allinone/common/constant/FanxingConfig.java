/*
 * Looks up feature switches, limits, URLs and texts by string key through the nested ConfigReader,
 * which hands each key and the getter's own default to AppConfig. Most switches turn an int into a
 * boolean by comparing it with 1, and a few getters clamp, invert or parse the value before
 * returning it. The class also holds storage directory paths and copies of AppInfo values in
 * static final fields, and keeps a session string behind synchronized accessors. Those static
 * fields are set during class initialization. The first call to any getter therefore also runs the
 * AppInfo, Environment, AppContext and FileDeleteUtils calls in their initializers.
 */
package com.zaltatro.fanxing.allinone.common.constant;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.zaltatro.fanxing.allinone.common.app.AppInfo;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrls;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.AvatarPanelListener;
import com.zaltatro.fanxing.allinone.common.utils.FileDeleteUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import java.io.File;

/**
 * Has only static members, and no configured value is cached here. Each getter asks AppConfig
 * again on every call, so whatever AppConfig holds at that moment is what the caller gets.
 */
public class FanxingConfig {
	public static String getServiceBaseUrl() {
		// The HttpUrls fallback is only used when AppConfig has no value for the key. Java
		// evaluates arguments first, though, so HttpUrls.getServiceBaseUrl() runs on every call
		// even when the configured value wins.
		return ConfigReader.getStringConfig("service_base_url", HttpUrls.getServiceBaseUrl());
	}

	public static String getServiceUploadUrl() {
		return ConfigReader.getStringConfig("service_upload_url", HttpUrls.getServiceUploadUrl());
	}

	public static String getPictureCloudUploadUrl() {
		return ConfigReader.getStringConfig("service_picture_cloud_upload_url", "http://upload.example/v2/stream_upload");
	}

	public static String getPictureCloudChunkUploadUrl() {
		return ConfigReader.getStringConfig("service_picture_cloud_chunk_upload_url", "http://upload.example/v2/stream_upload_chunk");
	}

	public static String getLivingRoomShareUrl() {
		return ConfigReader.getStringConfig("living_room_share_url", "http://live.example/staticPub/mobile/sharePage/normalRoom/views/index.html");
	}

	public static String getMvPlayShareUrl() {
		return ConfigReader.getStringConfig("mv_play_share_url", "http://live.example/staticPub/mobile/videoDetail/views/shareForWeChat.html");
	}

	public static String getPrepareMobileLiveShareUrl() {
		return ConfigReader.getStringConfig("prepare_mobile_live_share_url", HttpUrls.getPrepareMobileLiveShareUrl());
	}

	public static int getArtistRealSingRemindFrequency() {
		// Returned as a raw int with default 2; how often a reminder fires is decided by the
		// caller, not here.
		return ConfigReader.getIntConfig("artist_real_sing_remind_frequency", 2);
	}
	
	public static int getRealSingStandardPitchScore() {
		// Default score 30 is only a threshold value; the pitch comparison against it happens in
		// the caller.
		return ConfigReader.getIntConfig("real_sing_standard_pitch_score", 30);
	}

	public static boolean isRealSingRemindEnable() {
		// Only the value 1 turns this on. A configured 0, 2 or any other number leaves it off, and
		// the other `== 1` switches in this class follow the same rule.
		return ConfigReader.getIntConfig("real_sing_remind_enable", 0) == 1;
	}

	public static int getRealSingRemindMaxCount() {
		// Default cap of 5; a configured 0 or negative number is passed through unchanged, since
		// no clamp is applied here.
		return ConfigReader.getIntConfig("real_sing_remind_max_count", 5);
	}
	
	public static boolean isMySongBannerEnabled() {
		return ConfigReader.getIntConfig("my_song_banner_enable", 0) == 1;
	}
	
	public static String getMySongBannerImgUrl() {
		return ConfigReader.getStringConfig("my_song_banner_img_url", "");
	}
	
	public static String getMySongBannerUrl() {
		return ConfigReader.getStringConfig("my_song_banner_url", "");
	}

	// The star's settings panel: sound effects, dance mirror, atmosphere and the magic gesture
	// (with the device level it needs). Off unless the configuration turns them on.
	public static boolean isMagicEmotionEnabled() {
		return ConfigReader.getIntConfig("magic_emotion_enable", 0) == 1;
	}

	public static boolean isDanceMirrorEnabled() {
		return ConfigReader.getIntConfig("dance_mirror_enable", 0) == 1;
	}

	public static boolean isAtmosphereEnabled() {
		return ConfigReader.getIntConfig("atmosphere_enable", 0) == 1;
	}

	/** The game live may be cast to the star's computer (its prepare page's cast entry). */
	public static boolean isScreenCastEnabled() {
		return ConfigReader.getIntConfig("mobile_game_screen_cast_enable", 0) == 1;
	}

	/** The game live's prepare page asks a 王者荣耀 star for their heroes. */
	public static boolean isHeroSelectEnabled() {
		return ConfigReader.getIntConfig("mobile_game_hero_select_enable", 0) == 1;
	}

	/** The game live may use the full HD clarity. */
	public static boolean isFhdEnabled() {
		return ConfigReader.getIntConfig("mobile_game_fhd_enable", 0) == 1;
	}

	public static boolean isMagicGestureEnabled() {
		return ConfigReader.getIntConfig("magic_gesture_enable", 0) == 1;
	}

	public static int getMagicGestureDeviceLevel() {
		// Raw level with default 3, separate from the fx_anchor_openLive_magicGesture_model_level
		// key further down, which defaults to 4.
		return ConfigReader.getIntConfig("magic_gesture_device_level", 3);
	}
	
	public static boolean isMySongUploadEnabled() {
		return ConfigReader.getIntConfig("my_song_upload_sw", 0) == 1;
	}
	
	public static String getMySongUploadTips() {
		return ConfigReader.getStringConfig("my_song_upload_tips", "上传的歌曲要求是高品质翻唱歌曲！需是自己本人演唱，且在专业录音室录制，否则不予通过审核。如上传恶搞、反动、涉政、涉黄内容，将撤销上传歌曲权限。");
	}
 
	public static String getMySongRequestUploadPermission() {
		return ConfigReader.getStringConfig("my_song_request_upload_permission", "https://jinshuju.net/f/gg16q6");
	}
	
	public static boolean isHideAccompanyVipIcon() {
		return ConfigReader.getIntConfig("hide_accompany_vip_icon", 0) == 1;
	}

	public static boolean isSongCommonEnabled() {
		return ConfigReader.getIntConfig("song_common_enable", 0) == 1;
	}

	public static String getMasUrl() {
		return ConfigReader.getStringConfig("mas_url", HttpUrls.getMasUrl());
	}

	public static String getRechargeUrl() {
		return ConfigReader.getStringConfig("recharge_url", "http://live.example/index.php");
	}

	public static String getDefaultServiceUrl() {
		// Unlike its neighbours this does not go through ConfigReader, so no config key can
		// override the value HttpUrls returns.
		return HttpUrls.getDefaultServiceUrl();
	}

	public static boolean isMsClientDataEnabled() {
		// Defaults to 1, so this reporting stays on unless the configuration sets the key to
		// something other than 1.
		return ConfigReader.getIntConfig("ms_client_data", 1) == 1;
	}

	public static boolean isMsErrorLogEnabled() {
		return ConfigReader.getIntConfig("ms_error_log", 1) == 1;
	}

	public static boolean isMsEventEnabled() {
		return ConfigReader.getIntConfig("ms_event", 1) == 1;
	}

	public static String getBiReportUrl() {
		return ConfigReader.getStringConfig("bi_rpt_url", HttpUrls.getBiReportUrl());
	}

	public static boolean isFxAlertViewConfigEnabled() {
		return ConfigReader.getIntConfig("fx_alertview_config", 1) == 1;
	}
	public static final boolean isInvisibleAttentionLabelSwitchOn() {
		return ConfigReader.getIntConfig("invisible_attention_label_switch", 0) == 1;
	}
	public static String getStarbeanCustomerServiceUrl() {
		return ConfigReader.getStringConfig("starbean_customer_service_url", "http://kefu.qycn.com/vclient/chat/?websiteid=YOUR_WEBSITE_ID");
	}
	public static String getKugouvipChannel() {
		return ConfigReader.getStringConfig("kugouvip_channel", "0");
	}
	public static String getWithdrawals() {
		// The amount comes back as text such as "200.00", not a number; callers must parse it and
		// handle a malformed configured string themselves.
		return ConfigReader.getStringConfig("withdrawals", "200.00");
	}
	public static String getMinWithdrawals() {
		return ConfigReader.getStringConfig("minWithdrawals", "500.00");
	}
	public static final String getAckServerUrl() {
		return ConfigReader.getStringConfig("ack_server_url", "http://serveraddr.service.example");
	}
	public static final String getAckServerList() {
		// All addresses arrive as one comma-separated string; splitting it into separate entries
		// is left to the caller.
		return ConfigReader.getStringConfig("ack_server_list", "203.0.113.1,203.0.113.2,203.0.113.3,203.0.113.4,203.0.113.5,203.0.113.6,203.0.113.7,203.0.113.8,203.0.113.9,203.0.113.10,203.0.113.11,203.0.113.12,203.0.113.13,203.0.113.14,203.0.113.15");
	}
	public static final long getAckRequestIntervalSec() {
		// Read as a long with default 600; the key names the unit as seconds.
		return ConfigReader.getLongConfig("ack_request_interval_sec", 600L);
	}
	public static boolean isAutoPlayVideoSwitchOn() {
		// The && short-circuits. When the config value is not 1,
		// AvatarPanelListener.isAutoPlayAllowed() is not called at all, and the result is true
		// only when both conditions hold.
		return ConfigReader.getIntConfig("auto_play_video_switch", 0) == 1 && AvatarPanelListener.isAutoPlayAllowed();
	}
	public static boolean isShowGuideFollow() {
		return ConfigReader.getIntConfig("show_guide_follow", 0) == 1;
	}
	public static boolean isPayRichLevelBtnSwitchAndroid() {
		return ConfigReader.getIntConfig("pay_rich_Level_btn_switch_android", 0) == 1;
	}
	public static boolean isBigAnimationRsDownloadSwitch() {
		return ConfigReader.getIntConfig("big_animation_rs_download_switch_v2", 1) == 1;
	}
	
	public static boolean isCustomExceptionRvReport() {
		return ConfigReader.getIntConfig("custom_exception_rv_report", 1) == 1;
	}
	
	public static boolean isPullNewSwitch() {
		return ConfigReader.getIntConfig("pull_new_switch", 0) == 1;
	}

	public static boolean isBeanFansSignEnabled() {
		// API level 19 and above only. On older devices this returns false without reading the
		// configuration, whatever the key says.
		if (Build.VERSION.SDK_INT < 19) {
			return false;
		}
		return ConfigReader.getIntConfig("bean_fans_sign_enable", 0) == 1;
	}

	public static int getValidEnterRoomDuration() {
		try {
			// The duration is stored as a string and parsed here. For example "15000" gives 15000,
			// while "abc" or a null value makes Integer.parseInt throw NumberFormatException,
			// which is caught.
			return Integer.parseInt(ConfigReader.getStringConfig("valid_enterroom_duration", "10000"));
		} catch (Exception e) {
			// Parsing the literal "10000" cannot fail, so the fallback never throws.
			return Integer.parseInt("10000");
		}
	}

	public static boolean isKugouLoginAndroid(){
		return ConfigReader.getIntConfig("kugoulogin_android", 0) == 1;
	}
	
	public static long getFxNearbyDistance() {
		return ConfigReader.getLongConfig("fx_nearby_distance", 100L);
	}
	
	public static boolean isReportRealSingSocketEvent() {
		return ConfigReader.getIntConfig("report_real_sing_socket_event", 1) == 1;
	}
	
	public static boolean isFxLiveroomRealSingLevelShow() {
		return ConfigReader.getIntConfig("fx_liveroom_real_sing_level_show", 1) == 1;
	}
	
	public static String getFaceGiftTipText() {
		return ConfigReader.getStringConfig("face_gift_tip_text","");
	}
	
	public static long getFactGiftTipDuration() {
		// Long default of 3, read with getLongConfig, while the paired text and switch use string
		// and int reads.
		return ConfigReader.getLongConfig("fact_gift_tip_duration", 3L);
	}
	
	public static boolean isFaceGiftTipSwitch() {
		return ConfigReader.getIntConfig("face_gift_tip_switch", 1) == 1;
	}
	
	public static int getStarLiveNetworkYellowLevel(){
		// Default 14 for the yellow level and 8 for the red one below; comparing the measured
		// network value against them is up to the caller.
		return ConfigReader.getIntConfig("star_live_network_yellow_level", 14);
	}
	
	public static int getStarLiveNetworkRedLevel(){
		return ConfigReader.getIntConfig("star_live_network_red_level", 8);
	}
	
	public static int getSingTimerInterval(){
		return ConfigReader.getIntConfig("singTimerInterval", 10);
	}
	
	public static int getSingScoreAdd(){
		return ConfigReader.getIntConfig("singScoreAdd", 50);
	}
	
	public static boolean isLoginRestricted() {
		// The meaning is inverted: restricted whenever the value is anything but 1. The default 1
		// gives false, while 0 or 2 gives true.
		return ConfigReader.getIntConfig("login_restriction_android", 1) != 1;
	}
	
	public static boolean isClosePkBoxAnimation(){
		return ConfigReader.getIntConfig("close_pk_box_animation", 0) == 1;
	}
	
	public static boolean isPullupDuankuDisabled(){
		// True when the value is 0, which is also the default, so this reads as disabled until the
		// key is set to a non-zero number.
		return ConfigReader.getIntConfig("fx_switch_pullup_duanku", 0) == 0;
	}
	
	public static String getFxDownloadDuankuH5(){
		// Passes null as the default, so a missing key can give the caller null rather than an
		// empty string; check for null before using it as a URL.
		return ConfigReader.getStringConfig("fx_download_duanku_h5", null);
	}

	public static boolean isFxStatePullupDuanku() {
		return ConfigReader.getIntConfig("fx_state_pullup_duanku", 1) == 1;
	}
	
	public static boolean isFxRedPacketExchangeSwitch() {
		return ConfigReader.getIntConfig("fx_redPacket_exchange_switch", 0) == 1;
	}
	
	public static boolean isUseHardwareDecode() {
		return ConfigReader.getIntConfig("use_hardware_decode", 1) == 1;
	}
	
	public static boolean isFreeAccompanimentSwitch(){
		return ConfigReader.getIntConfig("free_accompaniment_switch", 1) == 1;
	}
	
	public static String getAssociationDismissTipsText(){
		return ConfigReader.getStringConfig("associationDismiss_tips_text", "\"原公会解散\"及\"补充银行卡\"通知#亲爱的，你原来所在的公会已解散，你已成为平台主播。#1、即日起30天内，你可去PC网页签约新公会(个人主页>我的公会>我要签约)，无需支付任何手续费；#2、若你在原公会为对公结算，请你及时绑定银行卡，以免影响今后收益发放。");
	}
	
	public static int getFxSystemPopMsgDuration(){
		int duration = ConfigReader.getIntConfig("fx_system_PopMsg_duration", 600);
		// Non-positive values fall back to 600. For example 0 or -5 gives 600, while 300 is kept
		// as 300.
		return (duration > 0 ? duration : 600);
	}
	
	public static boolean isShortvideoFollowSwitch(){
		return ConfigReader.getIntConfig("shortvideo_follow_switch",0) == 1;
	}
	
	public static boolean isShortvideoPlayAndroid(){
		// Same short-circuit as the video auto-play switch: isAutoPlayAllowed() is consulted only
		// when the config value is 1.
		return ConfigReader.getIntConfig("shortvideo_play_android",0) == 1 && AvatarPanelListener.isAutoPlayAllowed();
	}
	
	public static boolean isOpenSinaLoginWay(){
		return ConfigReader.getIntConfig("open_sina_login_way",1) == 1;
	}
	
	public static boolean isSongSquareRankSwitch(){
		return ConfigReader.getIntConfig("song_square_rank_switch", 0) == 1;
	}
	
	public static boolean isFxIllegalSystemSwitch(){
		return ConfigReader.getIntConfig("fx_illegal_system_switch",0) == 1;
	}

	/**
	 * Each of these is read from AppInfo once, when the class initializes, and the field keeps
	 * that result for the life of the process.
	 */
	public static final String configValueA = AppInfo.getConfigValueA();
	public static final String configValueB = AppInfo.getConfigValueB();
	public static final String configValueC = AppInfo.getConfigValueC();
	public static final String configValueD = AppInfo.getConfigValueD();
	public static final String configValueE = AppInfo.getConfigValueE();
	public static final String configValueF = AppInfo.getConfigValueF();
	public static final String configValueG = AppInfo.getConfigValueG();
	public static final String configValueH = AppInfo.getConfigValueH();

	/**
	 * Computed once at class initialization; every appDir-based path below is built from this
	 * string.
	 */
	public static final String externalStorageRoot = Environment.getExternalStorageDirectory().toString();
	/**
	 * Ends with "/", so the names below are appended directly. For example, root
	 * "/storage/emulated/0" and dir name "x" give "/storage/emulated/0/x/", and giftDir then
	 * becomes "/storage/emulated/0/x/.gift/".
	 */
	public static final String appDir = externalStorageRoot + "/" + AppInfo.getAppDirName() + "/";

	public static final String giftDir = appDir + ".gift/";
	public static final String giftBagDir = giftDir + ".giftbag/";

	public static final String userImageDir = appDir + ".images/.user/";
	public static final String cropImageDir = appDir + ".images/.crop/";
	public static final String shareImageDir = appDir + ".images/.share/";
	public static final String albumDir = appDir + "fanxing_album/";
	public static final String webImageDir = appDir + "web_img/";
	/**
	 * The result may be null; svDirPath checks for that rather than using svDir directly.
	 */
	public static final File svDir = FileDeleteUtils.getStorageDir(AppContext.getContext(), "sv");
	/**
	 * Both branches end with "/", so paths built on svDirPath are subfolders of it whichever
	 * branch ran.
	 */
	public static final String svDirPath = svDir != null ? svDir.getAbsolutePath() + "/" : externalStorageRoot + "/sv/";
	/**
	 * Built from getStoragePath with true and the "/im/voice/" suffix, independent of both appDir
	 * and svDirPath.
	 */
	public static final String voiceDir = FileDeleteUtils.getStoragePath(AppContext.getContext(), true)+ "/im/voice/";

	/**
	 * Static initializers run in the order they are written, and these strings are not
	 * compile-time constants. svDirPath must stay declared above them; otherwise they would be
	 * built while it is still null, giving for example "nullsegments/".
	 */
	public static final String segmentsDir = svDirPath + "segments/";
	public static final String webpsDir = svDirPath + "webps/";
	public static final String effectDir = svDirPath + "effect/";
	public static final String draftsDir = svDirPath + "drafts/";
	public static final String ugcDir = svDirPath + "ugc/";
	public static final String templateImgDir = svDirPath + "templateImg/";
	private static String sessionValue;

	private static String clientType = "4";
	public static String pendingValue = "";

	/**
	 * Uses getRootPath rather than svDirPath, so this cache folder can sit under a different root
	 * than the other "sv" folders.
	 */
	public static final String cacheDir = FileDeleteUtils.getRootPath(AppContext.getContext()) + "/sv/cache/";

	public static synchronized String getSessionValue() {
		// Maps null to "", so callers never see null. A value that was never set and one
		// explicitly set to null both read as "".
		return sessionValue == null ? "" : sessionValue;
	}

	public static synchronized void setSessionValue(String session) {
		// Both accessors are static synchronized, so they share the class monitor. A value set on
		// one thread is seen by a later get on another.
		sessionValue = session;
	}

	public static String getConfigValue(Context context, String key) {

		// Reads through AppConfig.getValue with a Context and no default, a separate path from the
		// ConfigReader lookups used by the getters.
		return AppConfig.getValue(context, key);

	}
	
	public static int getSetGuardPlateSwitch(){
		// Returns the raw int with default 1 instead of a boolean, so callers decide what values
		// other than 0 and 1 mean.
		return ConfigReader.getIntConfig("set_guard_plate_switch",1);
	}
	
	public static boolean isFxRoomAdShow(){
		return ConfigReader.getIntConfig("fx_room_ad_show", 0) == 1;
	}
	
	public static boolean isFxSongticketEnterroom() {
		return ConfigReader.getIntConfig("fx_songticket_enterroom", 0) == 1;
	}
	
	public static boolean isFxSettingFeedbackSwitch(){
		return ConfigReader.getIntConfig("fx_setting_feedback_switch", 0) == 1;
	}
	
	public static String getFxAccountSafeUrl(){
		return ConfigReader.getStringConfig("fx_account_safe_url", "https://m.live.example/cterm/accountsecurity/m/views/index.html");
	}
	
	public static int getLoginSignSw(){
		return ConfigReader.getIntConfig("login_sign_sw", 0);
	}

	public static int getRecommendPageSize() {
		return ConfigReader.getIntConfig("recommend_page_size", 20);
	}

	public static int getHomeTabListAutoRefreshInterval(){
		int interval = ConfigReader.getIntConfig("home_tab_list_auto_refresh_interval", 300000);
		// Enforces a floor of 60 * 1000 = 60000. For example, a configured 30000 is raised to
		// 60000, while the default 300000 is returned as is.
		return interval < 60 * 1000 ? 60 * 1000 : interval;
	}

	public static int getDanceTabListAutoRefreshInterval(){
		int interval = ConfigReader.getIntConfig("dance_tab_list_auto_refresh_interval", 60);
		// The config value is in seconds and is floored at 10, then multiplied into milliseconds.
		// For example 5 becomes 10 and then 10000, and the default 60 gives 60000; values above
		// 2147483 overflow int when multiplied.
		if (interval < 10)
			interval = 10;
		return interval * 1000;
	}
	
	public static boolean isRecommendPageRequestSwitch(){
		return ConfigReader.getIntConfig("recommend_page_request_switch", 1) == 1;
	} 
	
	public static boolean isFxLiveRoomGrouppkEntryEnable(){
		return ConfigReader.getIntConfig("fx_live_room_grouppk_entry_enable", 1) == 1;
	} 
	
	public static int getFxHomeFollowBigState(){
		return ConfigReader.getIntConfig("fx_home_follow_big_state", 0);
	} 
	
	public static boolean isFxKanGuardTagShow(){
		// Equivalent to the `== 1` form; the default 1 keeps the tag shown.
		return 1 == ConfigReader.getIntConfig("fx_kan_guard_tag_show", 1);
	} 
	
	public static String getFxKanGuardTag(){
		return ConfigReader.getStringConfig("fx_kan_guard_tag", "守护");
	} 
	
	public static String getFxKanLittleGuardTag(){
		return ConfigReader.getStringConfig("fx_kan_little_guard_tag", "豆粉");
	} 
	
	public static int getRequestSongnameSize() {
		int size = ConfigReader.getIntConfig("request_songname_size", 100);
		// Like the pop-message duration, a non-positive value falls back to 100, so callers can
		// rely on a positive size.
		return (size > 0 ? size : 100);
	}
	
	public static int getRechargeWxPublic(){
		return ConfigReader.getIntConfig("recharge_wx_public", 0);
	}
	
	public static boolean isShowNewPkRankList(){
		return 1 == ConfigReader.getIntConfig("isShowNewPKRankList", 0);
	}
	
	public static boolean isLiveRoomSwitchEnabled() {
		// Takes its answer from LiveRoomConfig, not from any key read here.
		return LiveRoomConfig.isEnabled();
	}

	public static boolean isFxNeedLogCrashMsg() {
		return ConfigReader.getIntConfig("fx_need_log_crash_msg", 0) == 1;
	}

	public static boolean isFxNeedLogCrashXposedMsg() {
		return ConfigReader.getIntConfig("fx_need_log_crash_xposed_msg", 1) == 1;
	}

	public static boolean isFxNeedCollectFdCrashMsg() {
		return ConfigReader.getIntConfig("fx_need_collect_fd_crash_msg", 1) == 1;
	}

	public static boolean isFxSearchRoomHistoryEnable() {
		return ConfigReader.getIntConfig("fx_search_room_history_enable", 1) == 1;
	}

	public static int getFxHomeFollowPageSize() {
		return ConfigReader.getIntConfig("fx_home_follow_page_size", 12);
	}

	public static int getStartUpAbtest() {
		return  ConfigReader.getIntConfig("start_up_abtest", 0);
	}

	public static int getListRedpacketRefreshInterval() {
		return  ConfigReader.getIntConfig("list_redpacket_refresh_interval", 15);
	}
	
	public static boolean isShowRankAnchorH5UrlState(){
        return ConfigReader.getIntConfig("show_rank_anchor_h5_url_state", 0) == 1;
    }
	
	public static int getListRedpacketRefreshIntervalSecondary() {
		// Reads the same key with the same default as getListRedpacketRefreshInterval, so both
		// methods always return the same value.
		return  ConfigReader.getIntConfig("list_redpacket_refresh_interval", 15);
	}

	public static boolean isUnionBroadcastElkOnoff() {
		return ConfigReader.getIntConfig("union_broadcast_elk_onoff", 0) == 1;
	}

	public static boolean isUnionBroadcastEntranceOnoff() {
		return ConfigReader.getIntConfig("union_broadcast_entrance_onoff", 0) == 1;
	}

	public static boolean isFxRechargeCouponSwitch(){
		return ConfigReader.getIntConfig("fx_recharge_coupon_switch", 1) == 1;
	}

	public static boolean isFxLiveAssistantFuncEnable() {
		return ConfigReader.getIntConfig("fx_live_assistant_func_enable", 0) == 1;
	}

	public static int getTabListSongRefreshInterval() {
		return ConfigReader.getIntConfig("tab_list_song_refresh_interval", 10);
	}
	
	public static boolean isFxQuickLoginByPhone() {
		return ConfigReader.getIntConfig("fx_quick_login_by_phone", 1) == 1;
	}
	public static boolean isFxLoginTabType() {
		return ConfigReader.getIntConfig("fx_login_tab_type", 1) == 1;
	}
	
	public static String getExtVerificationData() {
		return ConfigReader.getStringConfig("ext_verification_data", "");
	}
	
	public static boolean isUserInfoPageShareEnable(){
		return ConfigReader.getIntConfig("user_info_page_share_enable", 0) == 1;
	}

	public static boolean isUserInfoNormalSharebtnEnable(){
		return ConfigReader.getIntConfig("user_info_normal_sharebtn_enable", 1) == 1;
	}
	
	public static boolean isFxHomeFocusToLiveroomEnable() {
		return ConfigReader.getIntConfig("fx_home_focus_to_liveroom_enable", 0) == 1;
	}
	
	public static boolean isFxPhoneGameLiveEntrance(){
		return ConfigReader.getIntConfig("fx_phone_game_live_entrance", 0) == 1;
	}

	public static boolean isFxPhoneGameLiveSharpnessUltrahigh(){
		return ConfigReader.getIntConfig("fx_phone_game_live_sharpness_ultrahigh", 0) == 1;
	}
	
	public static boolean isFxPhoneGameLiveResolutionAdapter(){
		return ConfigReader.getIntConfig("fx_phone_game_live_resolution_adapter", 0) == 1;
	}
	
	public static String getFxMobileGameLiveAuthorizeUrl(){
		return ConfigReader.getStringConfig("fx_mobile_game_live_authorize_url", "http://gh.stream.example/f/aJUCXy");
	}
	
	public static boolean isFxLiveOpenCoverSwitch() {
		return ConfigReader.getIntConfig("fx_live_open_cover_switch", 1) == 1;
	}
	
	public static String getFxForgetPasswordUrl() {
		return ConfigReader.getStringConfig("fx_forget_password_url", "https://h5.example/apps/reset-pwd/dist/#/index");
	}
	
	public static String getFxNewForgetPasswordUrl() {
		return ConfigReader.getStringConfig("fx_new_forget_password_url", "https://h5.example/apps/retrive-account/dist/#/index");
	}
	
	public static boolean isFxPasswordStoreInLocalEnable() {
		return ConfigReader.getIntConfig("fx_password_store_in_local_enable", 1) == 1;
	}
	
	public static boolean isFxAccountSafeEnable() {
		return ConfigReader.getIntConfig("fx_account_safe_enable", 0) == 1;
	}

	public static boolean isFxAdvertisingSettingEnable() {
		return ConfigReader.getIntConfig("fx_advertising_setting_enable", 1) == 1;
	}
	
	public static boolean isFxAccountModifyEnable() {
		return ConfigReader.getIntConfig("fx_account_modify_enable", 1) == 1;
	}
	
	public static int getFxMultiAccountMaxAmount(){
		return ConfigReader.getIntConfig("fx_multi_account_max_amount", 3);
	}

	/** Whether the login guide asks the user to agree to the policy first (1) or not (0); the guide reports it with its show. */
	public static int getLoginGuideConfig() {
		return ConfigReader.getIntConfig("fx_login_guide_agree", 0);
	}

	/** The login guide can't be closed before a login while this is on. */
	public static boolean isLoginGuideForceShow() {
		return ConfigReader.getIntConfig("fx_login_guide_force_show", 0) == 1;
	}

	/** The feedback entry of the "me" page; on unless the config turns it off. */
	public static boolean isFeedbackEnabled() {
		return ConfigReader.getIntConfig("fx_feedback_enable", 1) == 1;
	}
	
	public static boolean isFxMutableUserChangeState(){
		return ConfigReader.getIntConfig("fx_mutable_user_change_state", 1) == 1;
	}
	
	public static boolean isMultiAccountEnabled(){
		// Delegates to isFxMutableUserChangeState, so both names follow the single
		// fx_mutable_user_change_state key, and the default 1 enables it.
		return isFxMutableUserChangeState();
	}

	public static boolean isMultiAccountInRoomEnabled(){
		// Delegates to the room variant, whose key defaults to 0, so in-room switching stays off
		// unless the key is configured to 1.
		return isFxRoomMutableUserChangeState();
	}

	public static boolean isFxRoomMutableUserChangeState(){
		return ConfigReader.getIntConfig("fx_room_mutable_user_change_state", 0) == 1;
	}
	
	public static boolean isFxMeOutsideFollowEnable(){
		return ConfigReader.getIntConfig("fx_me_outside_follow_enable", 1) == 1;
	}
	
	public static boolean isFxEnableShowMarketGuide(){
		return ConfigReader.getIntConfig("fx_enable_show_market_guide", 0) == 1;
	}
	
	public static int getFxUploadVideoState(){
		return ConfigReader.getIntConfig("fx_upload_video_state", 1);
	}
	
	public static boolean isFxHideAllWhenPopKeyboard(){
		return ConfigReader.getIntConfig("fx_hide_all_when_pop_keyboard", 1) == 1;
	}
	public static boolean isEnableSameCityShowShortVideo() {
		return ConfigReader.getIntConfig("enable_same_city_show_short_video", 0) == 1;
	}
	
	public static boolean isFxEnableMdidSdk() {
		return ConfigReader.getIntConfig("fx_enable_mdid_sdk", 0) == 1;
	}

	public static boolean isFxAnchorEatChickenPk(){
		// Read as a long and compared with the int 1, which Java promotes to long. The default 1L
		// makes this true when the key is missing.
		return  ConfigReader.getLongConfig("fx_anchor_eat_chicken_pk", 1L) == 1;
	}
	
	public static boolean isFxHomeStopServerEnable() {
		return ConfigReader.getIntConfig("fx_home_stop_server_enable", 1) == 1;
	}
	
	public static boolean isFxHomeStopDialogEnable() {
		return ConfigReader.getIntConfig("fx_home_stop_dialog_enable", 0) == 1;
	}

	public static boolean isFxSearchShowTopicTabEnable() {
		return ConfigReader.getIntConfig("fx_search_show_topic_tab_enable", 1) == 1;
	}
	
	public static boolean isGamelliveShowHeroSelectList(){
		return ConfigReader.getIntConfig("gamelive_show_hero_select_list", 1)==1;
	}
	
	public static boolean isFxMyFeedbackSwitch(){
		return ConfigReader.getIntConfig("fx_my_feedback_switch", 0) == 1;
	}
	
	public static boolean isFxAnchorOpenLiveMagicEmoji(){
		return ConfigReader.getIntConfig("fx_anchor_openLive_magicEmoji", 1) == 1;
	}
	
	public static boolean isFxAnchorDanceEffectSplitEnable(){
		return ConfigReader.getIntConfig("fx_anchor_dance_effect_split_enable", 1) == 1;
	}
	
	public static boolean isFxFlutterOpenLiveAtmosphere(){
		return ConfigReader.getIntConfig("fx_flutter_openLive_atmosphere", 1) == 1;
	}
	
	public static boolean isFxAnchorOpenLiveMagicGesture(){
		return ConfigReader.getIntConfig("fx_anchor_openLive_magicGesture", 1) == 1;
	}
	
	public static int getFxAnchorOpenLiveMagicGestureModelLevel(){
		// Default level 4 for the gesture model, versus 3 for the dance and instrument models
		// below; the comparison with the device's level is made by callers.
		return ConfigReader.getIntConfig("fx_anchor_openLive_magicGesture_model_level", 4);
	}
	
	public static int getFxAnchorOpenLiveDanceModelLevel(){
		return ConfigReader.getIntConfig("fx_anchor_openLive_dance_model_level", 3);
	}
	
	public static int getFxAnchorOpenliveInstrumentsModelLevel(){
		return ConfigReader.getIntConfig("fx_anchor_openlive_instruments_model_level", 3);
	}
	
	public static boolean isFxAnchorOutdoorFuncEnable(){
		return ConfigReader.getIntConfig("fx_anchor_outdoor_func_enable", 1) == 1;
	}
	
	public static boolean isFxAnchorMusicalInstrumentsFuncEnable(){
		return ConfigReader.getIntConfig("fx_anchor_musicalInstruments_func_enable", 1) == 1;
	}
	
	public static boolean isFxAnchorDjFuncEnable(){
		return ConfigReader.getIntConfig("fx_anchor_DJ_func_enable", 1) == 1;
	}
	
	public static boolean isFxWithdrawSupportDecimal(){
		return ConfigReader.getIntConfig("fx_withdraw_support_decimal", 0) == 1;
	}
	
	public static boolean isFxMiCeremonyPkEntryEnable(){
		return ConfigReader.getIntConfig("fx_miCeremonyPKEntryEnable",1) == 1;
	}
	
	public static boolean isFxCeremony2020PkEntranceS(){
		return ConfigReader.getIntConfig("fx_ceremony2020_pk_entrance_s",1) == 1;
	}
	
	public static int getFxLoginAgreementShowType(){
		return ConfigReader.getIntConfig("fx_login_agreement_show_type", 2);
	}
	
	public static boolean isFxHwChannelReportDisabled() {
		// Inverted like the other `== 0` checks: true with the default 0, and false once the key
		// holds any non-zero value.
		return ConfigReader.getIntConfig("fx_enable_hw_channel_report", 0) == 0;
	}
	
	public static boolean isFxRechangeBindphoneEnable(){
		return ConfigReader.getIntConfig("fx_rechange_bindphone_enable", 1) == 1;
	}
	
	public static String getRoomExitGuideConfig(){
		return ConfigReader.getStringConfig("room_exit_guide_config", "");
	}
	
	public static boolean isFxSamecityPgtype(){
		return ConfigReader.getIntConfig("fx_samecity_pgtype", 0) == 1;
	}

	// 0 disables, 10 or more enables for everyone; values in between enable it for users
	// whose id ends in a digit lower than the value.
	public static boolean isGameShotEnabled() {
		int value = ConfigReader.getIntConfig("fx_game_shot_enable", 0);
		Logger.debug("isGameShotEnable", "value = " + value);
		if (0 == value) {
			return false;
		} else if (10 <= value) {
			return true;
		} else if (!LoginUser.isVip()) {
			return false;
		} else {
			try {
				String userId = String.valueOf(LoginUser.getUserId());
				// Takes the last decimal digit of the id; for example, id 12342 gives 2.
				int lastNum = Integer.valueOf(userId.substring(userId.length() - 1));
				Logger.debug("isGameShotEnable", "lastNum = " + lastNum);
				// lastNum + 1 <= value is the same as lastNum < value. With value 3, ids ending in
				// 0, 1 or 2 get true and an id ending in 5 gets false; value n covers n of the ten
				// final digits.
				if (lastNum + 1 <= value) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
			}
		}
		// Reached only when reading or parsing the id threw, and the result is then false.
		return false;
	}

	public static boolean isFxGameHeroEnable() {
		return ConfigReader.getIntConfig("fx_game_hero_enable", 1) == 1;
	}

	public static String getFxHomepageChooseanchorImageurl(){
		return ConfigReader.getStringConfig("fx_homepage_chooseanchor_imageurl","");
	}

	public static String getFxHomepageChooseanchorLink(){
		return ConfigReader.getStringConfig("fx_homepage_chooseanchor_link","");
	}

	public static boolean isFxIsGetDeviceidWithMac(){
		return ConfigReader.getIntConfig("fx_is_get_deviceid_with_mac", 0) == 1;
	}

	public static int getFxDanceRoomEnterWelcomeTimeOut(){
		// Defaults of 120 and, below, 600 are returned raw; there is no floor or positivity check
		// here.
		return ConfigReader.getIntConfig("fx_dance_room_enter_welcome_time_out",120);
	}
	public static int getFxDanceRoomEnterPerformTimeOut(){
		return ConfigReader.getIntConfig("fx_dance_room_enter_perform_time_out",600);
	}

	public static int getFxHomeUiStyleAbtest(){
		return ConfigReader.getIntConfig("fx_home_ui_style_abtest",0);
	}

	public static String getFxHomeCoverSizeAbEnableList(){
		return ConfigReader.getStringConfig("fx_home_cover_size_ab_enable_list", "");
	}

	public static int getFxHomeCoverStyleAbtest(){
		return ConfigReader.getIntConfig("fx_home_cover_style_abtest", 0);
	}

	public static boolean isFxRecommendGuideEnabled() {
		return ConfigReader.getIntConfig("fx_recommend_guide_enabled", 1) == 1;
	}

	public static boolean isRewardTabAllMore(){
		return ConfigReader.getIntConfig("reward_tab_all_more", 1) == 1;
	}

	public static int getFxRoomDanceWaitingTimeOut(){
		// Defaults 660 for waiting and 960 for in-service; both are passed through without
		// clamping.
		return ConfigReader.getIntConfig("fx_room_dance_waiting_time_out", 660);
	}

	public static int getFxRoomDanceInServiceTimeOut(){
		return ConfigReader.getIntConfig("fx_room_dance_inService_time_out", 960);
	}

	public static int getFxSplashEnableType(){
		return ConfigReader.getIntConfig("fx_splash_enable_type", 0);
	}

	public static int getFxSplashAnimType() {
		return ConfigReader.getIntConfig("fx_splash_anim_type", 23);
	}

	public static long getFxSplashWaitingTime(){
		// An int read widened to long on return; for example the default 1500 comes back as 1500L.
		return ConfigReader.getIntConfig("fx_splash_waiting_time", 1500);
	}

	public static long getFxSplashPreloadDelayTime() {
		return  ConfigReader.getIntConfig("fx_splash_preload_delay_time", 15);
	}

	public static int getFxSplashVideoCacheMaxNum() {
		return  ConfigReader.getIntConfig("fx_splash_video_cache_max_num", 3);
	}

	public static boolean isFxSplashViewFullClickable(){
		// True when the value is 0, the default, so full-view clicks are on unless the key is set
		// to a non-zero number.
		return ConfigReader.getIntConfig("fx_splash_view_full_clickable", 0)==0;
	}

	public static int getFxAbtestHomeSameCityTab(){
		return ConfigReader.getIntConfig("fx_abtest_home_same_city_tab",0);
	}

	public static boolean isFxIsShowKumaoUi(){
		return ConfigReader.getIntConfig("fx_isShow_kumao_Ui",1) == 1;
	}

	public static boolean isFxKumaoSpecialFontEnable(){
		return ConfigReader.getIntConfig("fx_kumao_special_font_enable", 0) == 1;
	}

	public static long getFxKumaoPagechangeResponseTime(){
		// Read as a long with a default of 200, unlike most timing values here, which use
		// getIntConfig.
		return ConfigReader.getLongConfig("fx_kumao_pagechange_response_time", 200L);
	}

	public static int getFxMiniprogrameInnerlinkmicChannelInfo(){
		return ConfigReader.getIntConfig("fx_miniprograme_innerlinkmic_channelInfo", 15);
	}

	public static boolean isFxMobileLiveHourTypeEnable(){
		return ConfigReader.getIntConfig("fx_mobile_live_hour_type_enable", 1)==1;
	}

	public static boolean isFxNativeMemDetectEnable(){
		return ConfigReader.getIntConfig("fx_native_mem_detect_enable", 0) == 1;
	}

	public static boolean isFxHomeShowCategoryEnable(){
		return ConfigReader.getIntConfig("fx_home_show_category_enable",0)==1;
	}

	public static boolean isFxClassifySelectionShowEnable(){
		return ConfigReader.getIntConfig("fx_classify_selection_show_enable",0)==1;
	}

	public static boolean isFxGameListLabelShowEnable(){
		return ConfigReader.getIntConfig("fx_game_list_label_show_enable",0)==1;
	}

	public static boolean isFxGameListBottomLabelShowEnable() {
		return ConfigReader.getIntConfig("fx_game_list_bottom_label_show_enable",1)==1;
	}

	public static int getFxH5CowgameGameInfo() {
		return ConfigReader.getIntConfig("fx_h5_cowgame_gameInfo", 35);
	}

	public static boolean isFxCowgameGameInfoShowEnable(){
		return ConfigReader.getIntConfig("fx_cowgame_gameInfo_show_enable",0)==1;
	}

	public static boolean isFxCowgameAutoStartEnable(){
		return ConfigReader.getIntConfig("fx_cowgame_auto_start_enable",0) == 1;
	}

	/**
	 * Most getters reach AppConfig only through these three methods, so a change in how values are
	 * read, such as logging or another backend, applies to all of them at once.
	 */
	public static class ConfigReader {
		public static String getStringConfig(String key, String defaultValue) {
			// The default is passed straight to AppConfig, which decides when a stored value wins
			// over it; nothing here trims or validates the result.
			return AppConfig.getString(key, defaultValue);
		}

		public static int getIntConfig(String key, int defaultValue) {
			return AppConfig.getInt(key, defaultValue);
		}

		public static long getLongConfig(String key, long defaultValue) {
			return AppConfig.getLong(key, defaultValue);
		}
	}
}
