/*
 * Groups numeric category ids, category and live-type string keys, live-type ids and tab names as
 * constants on an abstract base that implements BaseResponse. It holds no state or methods of its
 * own; callers only read the constants. As static final primitives and strings they are
 * compile-time constants inlined into each class that uses them, so changing a value needs those
 * classes rebuilt.
 */
package com.zaltatro.fanxing.allinone.watch.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public abstract class BaseClassifyEntity implements BaseResponse {

	/**
	 * The CID values are all distinct from one another and from the LIVE_TYPE_ID values, so any of
	 * them can be case labels in one switch; a new id has to keep that.
	 */
	public static final int CID_RECOMMEND = 3002; //推荐
	public static final int CID_FOLLOW = 3001; //关注
	public static final int CID_ME_FOLLOW = 3024; // 我的关注
	public static final int CID_EMOTION_SELF = 7032; // 情绪区头部
	public static final int CID_FEATURE  = 2001;
	public static final int CID_POSITIVE_ENERGY  = 1015;// 正能量
	public static final int CID_PLAY_ALL = 3008; //全部玩法
	public static final int CID_PLAY_ALL_SELF = 7038; //全部玩法 头部
	public static final int CID_CONFERENCE = 3003; //会场
	public static final int CID_SINGER_GOODVOICE = 1007;
	public static final int CID_WATCH_TOGETHER = 36; //一起看
	public static final int CID_HAVESEEN = 3009; //我看过的
	public static final int CID_RED_SQUARE = 3010;
	public static final int CID_TOPIC_UNION = 3011; //话题
	public static final int CID_TOPIC_CLASSIFY = 3012; //话题分类
	public static final int CID_EXCELLENT_MOMENT = 6999; // 精彩时刻
	public static final int CID_VERTICAL_AREA = 31003; // 垂直领域
	public static final int CID_KUGOU_VERTICAL_AREA = 3018; // 酷狗-垂直领域
	public static final int CID_DANCE = 24; // 舞蹈
	public static final int CID_EMOTION = 32; // 情绪
	public static final int CID_PLAY = 38; // 玩法
	public static final int CID_DYNAMIC_LIST = 3025; //动态列表
	public static final int CID_RECOMMEND_INSERT = 1040; // 推荐插入
	public static final int CID_SEARCH_ROOM_HISTORY = 4003;
	public static final int CID_SEARCH_STAR = 4004;
	public static final int CID_SEARCH_MUSIC = 4005;
	public static final int CID_DYNAMIC_LIST_TAB = 3026; //动态 tabs
	public static final int CID_SEARCH_TOPIC_LIVE = 1050;// 搜索-话题直播
	public static final int CID_SEARCH_VERTICAL_ROOM = 4007; //搜索-垂直领域

	/**
	 * Same string as LIVE_TYPE_KEY_RECOMMEND, so equals cannot tell the two apart.
	 */
	public static final String CKEY_RECOMMEND = "recommend"; //推荐
	public static final String CKEY_FOLLOW = "focus"; //关注

	public static final int LIVE_TYPE_ID_NEW = 1001;
	public static final int LIVE_TYPE_ID_NOVA = 3;
	public static final int LIVE_TYPE_ID_NEAR = 1002;
	public static final int LIVE_TYPE_ID_SINGER = 8;
	public static final int LIVE_TYPE_ID_GOODVOICE = 19;
	public static final int LIVE_TYPE_ID_GODDESS = 20;
	public static final int LIVE_TYPE_ID_MENGOD = 21;
    public static final int LIVE_TYPE_ID_INSTRUMENT = 25;
	public static final int LIVE_TYPE_ID_DJ = 26;
	public static final int LIVE_TYPE_ID_BAND = 27;
	public static final int LIVE_TYPE_ID_GAMELIVE = 1012;
    public static final int LIVE_TYPE_ID_GOOD_LOOKING = 1009;

	public static final int LIVE_TYPE_ID_VOICE_LIVE = 1011;

	public static final String LIVE_TYPE_KEY_GENERAL = "general";
	public static final String LIVE_TYPE_KEY_RECOMMEND = "recommend";
	public static final String LIVE_TYPE_KEY_MOBILE_CITYWIDE = "mobileCityWide";
	public static final String LIVE_TYPE_KEY_MOBILE_NOVA = "mobileNova";
	public static final String LIVE_TYPE_KEY_MOBILE_NEARBY = "mobileNearby";
	/**
	 * Differs from LIVE_TYPE_KEY_MOBILE_ALL ("mobileAll"); the two are separate keys, not aliases.
	 */
	public static final String LIVE_TYPE_WRITTEN_KEY_MOBILE_ALL = "mobileTab_index_All";
	public static final String LIVE_TYPE_KEY_MOBILEPHONE = "mobilePhone";
	public static final String LIVE_TYPE_KEY_MOBILE_ALL = "mobileAll";
	public static final String LIVE_TYPE_KEY_HISTORY = "history";
	public static final String LIVE_TYPE_KEY_CITYWIDE = "cityWide";
	public static final String LIVE_TYPE_KEY_NOVA = "nova";
	public static final String LIVE_TYPE_KEY_NEARBY = "nearby";
	public static final String LIVE_TYPE_KEY_SINGER = "singer";
	/**
	 * LIVE_TYPE_KEY_LIVE_VOICE and LIVE_TYPE_KEY_VOICE_LIVE hold the same "voiceLive", so both
	 * cannot be case labels in one string switch.
	 */
	public static final String LIVE_TYPE_KEY_LIVE_VOICE = "voiceLive";
	public static final String LIVE_TYPE_KEY_VOICE_LIVE = "voiceLive";
	public static final String LIVE_TYPE_KEY_SINGER_GOODVOICE = "singer_goodVoice";
	public static final String LIVE_TYPE_KEY_LISTENGOOD = "listengood";
	public static final String LIVE_TYPE_KEY_KUGOULIVE = "kugoulive";
	public static final String LIVE_TYPE_KEY_FEATURE = "feature";
	public static final String LIVE_TYPE_KEY_FEATURE_RECOMMEND = "featureRecommend";
	/**
	 * The value is "guilds", not a word built from the constant's name.
	 */
	public static final String LIVE_TYPE_KEY_CONFERENCE = "guilds";

	/**
	 * 直播tab名称
	 */
	public static final String TAB_NAME_FOLLOW = "\u5173\u6ce8";      // 关注
	/**
	 * Like the line above, these tab names use Unicode escapes, which the compiler turns into
	 * characters before parsing, so they equal the same text written directly.
	 */
	public static final String TAB_NAME_RECOMMEND = "\u63a8\u8350";   // 推荐
	public static final String TAB_NAME_GOODVOICE = "\u6b4c\u624b";   // 歌手
	public static final String TAB_NAME_SAME_CITY = "\u540c\u57ce";   // 同城


}
