/*
 * Collects the string keys, and one set of int codes, that by their names go with entering or
 * switching a live room. They cover where the entry came from, which room or user is meant, and
 * playback and display options. Every member is a public static final literal, so callers inline
 * it, and only the string value decides which stored entry a key reaches. Several simple names
 * here, such as KEY_SOURCE, also exist in FABundleConstant with different strings, so code that
 * uses both classes must qualify each by its class.
 */
package com.zaltatro.fanxing.router;

/**
 * Static constants only; no instance is ever needed.
 */
public class FALiveRoomConstant {

	public static final String KEY_IS_SWTICH_EVENT = "KEY_IS_SWTICH_EVENT";
	public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
	/**
	 * Values follow no single style (sourceFrom, fromKugouId, KEY_ROOMID, key_sound_effect), so a
	 * key cannot be rebuilt from its field name and must always come from the field.
	 */
	public static final String KEY_SOURCE_FROM = "sourceFrom";
	public static final String KEY_IS_SWITCH_TO_NEXT = "KEY_IS_SWITCH_TO_NEXT";
	public static final String KEY_SOURCE = "KEY_SOURCE'";
	/**
	 * KEY_ROOMID and KEY_KUGOUID differ from FABundleConstant.ROOM_ID and
	 * FABundleConstant.KEY_KUGOU_ID, so a room or user id stored under those is not found under
	 * these.
	 */
	public static final String KEY_ROOMID = "KEY_ROOMID";
	public static final String KEY_KUGOUID = "KEY_KUGOUID";
	public static final String KEY_SOURCE_KEY = "KEY_SOURCE_KEY";
	public static final String KEY_IS_FROM_CARD_GAME = "KEY_IS_FROM_CARD_GAME";
	public static final String KEY_SOUND_EFFECT = "key_sound_effect";
	public static final String KEY_FROM_KUGOUID = "fromKugouId";
	/**
	 * The three KEY_OFFLINE_MV_ keys are separate entries, so the mode, the URL list and the index
	 * are each stored and read under their own string.
	 */
	public static final String KEY_OFFLINE_MV_MODE = "KEY_OFFLINE_MV_MODE";
	public static final String KEY_OFFLINE_MV_URL_LIST = "KEY_OFFLINE_MV_URL_LIST";
	public static final String KEY_OFFLINE_MV_CURRENT_INDEX = "KEY_OFFLINE_MV_CURRENT_INDEX";
	public static final String KEY_DIVERSION_SOURCE_P1 = "KEY_DIVERSION_SOURCE_P1";
	public static final String KEY_DIVERSION_SOURCE_P2 = "KEY_DIVERSION_SOURCE_P2";
	public static final String KEY_IS_FROM_BOSS_TEAM = "KEY_IS_FROM_BOSS_TEAM";
	public static final String KEY_IS_FROM_GAME_FLOATING_AREA = "KEY_IS_FROM_GAME_FLOATING_AREA";
	public static final String KEY_EXTRA_STRING = "KEY_EXTRA_STRING";
	public static final String KEY_IS_PLAYBACK = "KEY_IS_PLAYBACK";
	public static final String KEY_SHOW_H5_PARAM = "KEY_SHOW_H5_PARAM";
	public static final String KEY_IS_FORCE_REQUEST_STREAM = "KEY_IS_FORCE_REQUEST_STREAM";
	public static final String KEY_IS_HOME_RIGHT_TOP_FOLLOW_TO_ROOM = "KEY_IS_HOME_RIGHT_TOP_FOLLOW_TO_ROOM";
	public static final String KEY_NO_SHOW_PK = "key_no_show_pk";
	public static final String KEY_FXID = "KEY_FXID";
	public static final String KEY_IS_SHOW_GIFT_PANEL = "KEY_IS_SHOW_GIFT_PANEL";
	public static final String KEY_FANS_TEAM_ACTION = "key_fans_team_action";
	public static final String KEY_BOSS_TEAM_PACKET = "key_boss_team_packet";
	public static final String KEY_GIFT_ID = "key_gift_id";
	public static final String KEY_SELF_GIFT_ID = "key_self_gift_id";
	public static final String KEY_FROM_CID = "KEY_FROM_CID";
	public static final String KEY_FROM_SUB_CID = "KEY_FROM_SUB_CID";
	public static final String KEY_IS_RANDOM_LIVE = "KEY_IS_RANDOM_LIVE";//是否从广场直播运营位随机进入
	public static final String KEY_IS_RANDOM_LIVE_TYPE = "KEY_IS_RANDOM_LIVE_TYPE";
	public static final String KEY_FROM_LIST_PAGETYPE = "KEY_FROM_LIST_PAGETYPE";
	public static final String KEY_GET_PC_HORIZONTAL_STREAM = "KEY_GET_PC_HORIZONTAL_STREAM";//是否是从pc代播间进入
	public static final String KEY_IS_LIST = "KEY_IS_LIST";
	public static final String KEY_HAS_PK_ICON = "key_has_pk_icon";
	public static final String KEY_INFO_STAR_SIGN_TYPE = "key_info_star_sign_type";
	public static final String KEY_PLAY_SEEK = "KEY_PLAY_SEEK";//回放播放的位置
	public static final String KEY_PLAY_UUID = "KEY_PLAY_UUID";
	public static final String KEY_SHOW_GIFT_TAB_NAME = "KEY_SHOW_GIFT_TAB_NAME";
	public static final String KEY_SHOW_ENTER_FLOW_CONSUME = "KEY_SHOW_ENTER_FLOW_CONSUME";//控制是否无wifi弹出流量消耗弹窗
	public static final String KEY_OFFICIAL_RECOMMEND_ID = "KEY_OFFICIAL_RECOMMEND_ID";//官方推荐Id
	public static final String KEY_IS_FORBID_ANIM = "KEY_IS_FORBID_ANIM";//use for skit框架：进入播放器后是否禁用入场动画
	public static final String KEY_PLAY_INDEX = "KEY_PLAY_INDEX";
	public static final String KEY_IS_FROM_KUGOU_VIP = "KEY_IS_FROM_KUGOU_VIP";
	public static final String KEY_IS_FROM_STRANGE_BROWSER = "KEY_IS_FROM_STRANGE_BROWSER";
	public static final String KEY_GAME_ACTION_FROM_H5 = "KEY_GAME_ACTION_FROM_H5";//游戏宝箱打开H5后需要执行的操作，枚举在GameActionFromH5里。
	public static final String KEY_MINI_PROGRAM_ACTION_FROM_H5 = "KEY_MINI_PROGRAM_ACTION_FROM_H5";//小程序唤起H5后需要执行的操作，枚举在MiniProgramActionFromH5里。
	public static final String KEY_PASS_RIGHT_ENTER = "key_pass_right_enter";//last room 开播提醒关注
	public static final String KEY_ROOM_RIGHT_TOP_TYPE = "KEY_ROOM_RIGHT_TOP_TYPE";
	/**
	 * These two keys have distinct strings, key_is_time_mach_type and key_is_time_mach, so the
	 * type and the flag are stored as separate entries.
	 */
	public static final String KEY_IS_TIME_MACH_TYPE = "key_is_time_mach_type";//时光机播放
	public static final String KEY_IS_TIME_MACH = "key_is_time_mach";//时光机播放
	public static final String KEY_IS_OFFICIAL_CHANNEL = "KEY_IS_OFFICIAL_CHANNEL";//从官方频道列表进入pk官方频道直播间
	public static final String KEY_SONG_HASH = "KEY_SONG_HASH";
	public static final String KEY_SONG_NAME = "KEY_SONG_NAME";
	public static final String KEY_LIVE_STREAM_ENTITY = "key_live_stream_entity";
	public static final String KEY_PLAY_MODE = "key_play_mode";
	public static final String KEY_IS_SHOW_IM_CENTER = "KEY_IS_SHOW_IM_CENTER";//是否需要展示艺站消息中心
	public static final String KEY_IS_SEAMLESS_SWITCH = "key_is_seamless_switch";//是否无感切换
	public static final String KEY_EXTRA_STATISTIC_FOR_HOT_SEARCH = "key_extra_statistic_for_hot_search";//给热搜第二版用于处理直播间和搜索结果理统计需求而添加的字段,string类型，统计用
	public static final String KEY_CATEGORY_SOURCE = "KEY_CATEGORY_SOURCE";//广告素材位信息，用于广告营收
	/**
	 * The four KEY_LAST_ROOM_ keys are separate entries, one per value, and each string equals its
	 * field name.
	 */
	public static final String KEY_LAST_ROOM_TYPE = "KEY_LAST_ROOM_TYPE";
	public static final String KEY_LAST_ROOM_NIKENAME = "KEY_LAST_ROOM_NIKENAME";
	public static final String KEY_LAST_ROOM_KUGOUID = "KEY_LAST_ROOM_KUGOUID";
	public static final String KEY_LAST_ROOM_ROOMID = "KEY_LAST_ROOM_ROOMID";
	public static final String KEY_CURRNET_PLAY_ROOM_ID = "KEY_CURRNET_PLAY_ROOM_ID";//正在播的直播间id
	public static final String KEY_AUTO_OPEN_H5_AFTER_ENTER_URL = "KEY_AUTO_OPEN_H5_AFTER_ENTER_URL";
	public static final String KEY_AUTO_OPEN_H5_AFTER_ENTER_FULL = "KEY_AUTO_OPEN_H5_AFTER_ENTER_FULL";
	public static final String KEY_BID = "KEY_BID";
	public static final String KEY_IS_HIDE_LAYOUT = "KEY_IS_HIDE_LAYOUT";
	public static final String KEY_LIVE_ROOM_TYPE = "KEY_LIVE_ROOM_TYPE";
	public static final String KEY_SESSIONID = "KEY_SESSIONID";

	/**
	 * These field names are camel case. RecommendContent and ImgPath start upper-case while their
	 * values start lower-case, and string keys match case-sensitively, so only the value counts.
	 */
	public static final String IsAllowSrcollSwitch = "IsAllowSrcollSwitch";
	public static final String RecommendContent = "recommendContent";
	public static final String ImgPath = "imgPath";

	/**
	 * These are int codes for how a room switch started, not keys. Values 3 to 8 are each used
	 * once and are declared out of numeric order, so check the whole list before adding one; 0 to
	 * 2 are not defined here.
	 */
	public static final int SWITCH_ROOM_FROM_ART_PK = 5;
	public static final int SWITCH_ROOM_FROM_RIGHT_SLIDE_TAB = 4;
	public static final int SWITCH_ROOM_FROM_OFFICIAL_RECOMMEND = 3;
	public static final int SWITCH_ROOM_FROM_FOLLOW_BTN = 7;//右侧从关注按钮上下切换
	public static final int SWITCH_ROOM_FROM_RIGHT_TOP_TYPE = 6;//右侧弹块上下切换
	public static final int SWITCH_ROOM_FROM_GAME_FLOATING_AREA= 8;//游戏浮层 上下切换

	public static final String KEY_AI_PARAM = "KEY_AI_PARAM";//ai参数

	public static final String KEY_PLAYBACK_ROOM_TYPE = "key_playback_room_type";//回放直播间类型
	/**
	 * This string differs from KEY_IS_SWTICH_EVENT and KEY_IS_SEAMLESS_SWITCH, so each
	 * switch-related key names its own entry.
	 */
	public static final String KEY_SLIDE_UP_DOWN_SWITCH_EVENT = "KEY_SLIDE_UP_DOWN_SWITCH_EVENT";
	public static final String KEY_POSTER_URL = "KEY_POSTER_URL";

}
