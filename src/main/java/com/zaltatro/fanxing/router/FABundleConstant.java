/*
 * Defines the string keys under which values are stored and looked up, plus a few sets of small
 * int codes kept next to the keys they go with. Nothing here runs. The public static final Strings
 * are compile-time constants, so other classes copy the literal in when they compile, and a
 * changed value only reaches them after they are recompiled. Only a key's string matters, not its
 * field name, so two fields with equal strings address the same entry and near-identical names
 * with different strings do not. Nested interfaces group the keys for a few screens, and each int
 * code set has its own numbering.
 */
package com.zaltatro.fanxing.router;

/**
 * Has only static members and no instance state, so it is used only through its class name or
 * static imports.
 */
public class FABundleConstant {

	public static final String KEY_COVER_URL = "key_cover_url";
	public static final String KEY_EXTRA_MULTI_PHOTO_SELECT = "select_photos";
	public static final String KEY_MULTI_CHOOSE = "multi_choose";
	public static final String KEY_CAMERA_SAVE_PATH = "camera_save_path";
	public static final String KEY_TAKE_CAMERA = "take_camera";
	public static final String KEY_NEED_CROP = "need_corp";
	public static final String KEY_DIM_BEHIND = "key_dim_behind";

	public static final String KEY_CROP_OPTIONS ="crop_options";



	public static final String ACCESSTOKEN = "accessToken";
	public static final String BIZ = "biz";
	public static final String TOKEN = "token";

	/**
	 * Some values, such as KEY_WORD and HINT, equal their field names, but many keys in this class
	 * do not, so code must always use the field instead of retyping the string.
	 */
	public static final String KEY_WORD = "KEY_WORD";
	public static final String DEFAULT_KEYWORD_TABTYPE = "DEFAULT_KEYWORD_TABTYPE";
	public static final String JSURL = "jsurl";
	public static final String HINT = "HINT";
	public static final String KEY_IS_FROM_SEARCH = "KEY_IS_FROM_SEARCH";

	public static final String KEY_SOURCE = "source";
	public static final String KEY_DYNAMICS_SHOW_REPLY_INPUT = "key_dynamics_show_reply_input";
	public static final String KEY_DYNAMICS_SHOW_INPUT = "key_dynamics_show_input";
	public static final String KEY_DYNAMICS_KUGOUID = "kugouid";
	/**
	 * These two near-identical names hold different strings, "dynamics_isHost" and "is_host", so a
	 * sender and a receiver that each pick a different one will not see each other's value.
	 */
	public static final String KEY_DYNAMICS_IS_HOST = "dynamics_isHost";
	public static final String KEY_DYNAMICS_ISHOST = "is_host";
	public static final String KEY_DYNAMICS_ID = "dynamics_id";
	public static final String KEY_DYNAMICS_STAR_KUOGUID = "dynamics_star_kugouid";
	public static final String KEY_DYNAMICS_NICKNAME = "nickname";
	public static final String KEY_DYNAMICS_SHOW_TYPE = "show_type";
	/**
	 * The value "type" is shared with FeedbackActivity.TYPE, so within one container those two
	 * fields address the same entry.
	 */
	public static final String KEY_DYNAMICS_TYPE = "type";
	public static final String KEY_DYNAMICS_TOPIC_CONTENT = "topic_content";
	public static final String KEY_DYNAMICS_PAGE_ID = "page_id";
	public static final String KEY_DYNAMICS_FILTER_TYPE = "filter_type";
	public static final String KEY_HIGH_LIGHT_FILTER = "high_light_filter";
	public static final String KEY_JUMP_SOURCE = "jump_source";
	public static final String KEY_RECENT_VISITOR_JUMP_SOURCE = "key_recent_visitor_jump_source";
	public static final String KEY_DYNAMICS_NO_PULL = "no_pull";
	public static final String KEY_STAR_NAME = "KEY_STAR_NAME";
	public static final String KEY_STAR_KUGOUID = "KEY_STAR_KUGOUID";
	/**
	 * Unlike their neighbours, these two are not final. They are not compile-time constants, so
	 * callers read each field's current value at run time, and they cannot be used as switch case
	 * labels.
	 */
	public static String KEY_INTENT_PARAMS = "KEY_INTENT_PARAMS";
	public static String KEY_INTENT_BUNDLE = "KEY_INTENT_BUNDLE";
	public static final String KEY_IS_STAR = "isStar";

	public static final String IS_FOLLOWLIST = "IS_FOLLOWLIST";
	
	public static final String PHONE_NUMBER = "PHONE_NUMBER";
	public static final String CARD_NO = "cardNo";
	public static final String ENCRYPTNUMBER = "encryptNumber";
	public static final String TRANSACTION_ID = "transactionId";

	public static final String NAME = "name";
	/**
	 * STAR_KUGOU_ID, KEY_STAR_KUGOUID, KEY_DYNAMICS_STAR_KUOGUID and Album.KEY_STAR_KUGOU_ID are
	 * four distinct strings, so a value stored under one is not found under the others.
	 */
	public static final String STAR_KUGOU_ID = "STAR_KUGOU_ID";
	public static final String USER_LOGO = "USER_LOGO";
	public static final String LIVE_STATUS = "LIVE_STATUS";
	public static final String KEY_USER_ID = "KEY_USER_ID";

	public static final String FROM_STAR_INTERATION = "FROM_STAR_INTERATION";

	public static final String KEY_RENEW = "KEY_RENEW";

	public static final String STARID = "starid";

	/**
	 * USER_ID is "userid" while KEY_USER_ID is "KEY_USER_ID", so the two never collide.
	 */
	public static final String USER_ID = "userid";

	/**
	 * SOURCE has the same string as KEY_SOURCE, so the two fields are interchangeable, and putting
	 * both into one container keeps only the value written last.
	 */
	public static final String SOURCE = "source";

	public static final String RMB_AMOUNT = "RMB_AMOUNT";

	public static final String TOPIC_ID_KEY = "topic_id_key";

	/**
	 * The two topic collection id keys carry different strings, "key.topic.collection.id" and
	 * "topic_collection_id_key", so the writer and the reader must agree on which field they use.
	 */
	public static final String KEY_TOPIC_COLLECTION_ID = "key.topic.collection.id";
	public static final String TOPIC_COLLECTION_ID_KEY = "topic_collection_id_key";

	public static final String ARGS_TITLE_KEY = "args_title_key";

	/**
	 * The field name says title but the value says name; only the value "topic_name_key" is
	 * matched.
	 */
	public static final String TOPIC_TITLE_KEY = "topic_name_key";

	public static final String TOPIC_IS_UNION = "TOPIC_IS_UNION";

	public static final String KEY_POSITION_KEY = "KEY_POSITION";
	public static final String KEY_PAGE_INDEX = "KEY_PAGE_INDEX";


	public static final String KEY_STARS_INFO = "KEY_STARS_INFO";
	/**
	 * Information declares KEY_IS_STICK_TAB and KEY_TAB_SELECTED_INDEX again with these same
	 * strings, so either copy reaches the same entry.
	 */
	public static final String KEY_IS_STICK_TAB = "KEY_IS_STICK_TAB";
	public static final String KEY_TAB_SELECTED_INDEX = "KEY_TAB_SELECTED_INDEX";
	
	public static final String PARENT_ID = "PARENT_ID";
	
	public static final String KEY_ENTER_SOURCE = "KEY_ENTER_SOURCE";
	
	public static final String IMG_PATH = "img_path";
	public static final String KEY_HAVE_TITLE = "have_title";//是否有标题
	/**
	 * Same string "token" as TOKEN, so a value put under one field is read back under the other.
	 */
	public static final String ZM_TOKENM = "token";
	
	public static final String INTENT_KEY_ENTITY = "intent_key_entity";
	
	public static final String VLOG_TITLE = "VLOG_TITLE";
	public static final String VLOG_TIME = "VLOG_TIME";
	
	public static final String ROOM_ID = "ROOM_ID";
	public static final String GIF_ID = "GIF_ID";
	public static final String GIF_NUM = "GIF_NUM";
	
	public static final String KEY_COVER_FROM_TYPE = "cover_from_type";
	/**
	 * Int codes kept next to KEY_COVER_FROM_TYPE. Only 1 and 2 are defined, so a reader that gets
	 * 0 or any other value matches neither case.
	 */
	public static final int COVER_TYPE_CAPTURE = 1;
	public static final int COVER_TYPE_PHOTO = 2;
	public static final String KEY_SKIP_SET_COVER = "key_skip_set_cover";

	public static final String MOBILE_LIVE_COVER_STATUS = "cover_status";
	public static final String MOBILE_LIVE_COVER_PATH = "cover_path";
	public static final String MOBILE_LIVE_BIG_COVER_PATH = "big_cover_path";

	public static final String KEY_KUGOU_ID = "kugId";
	public static final String MSG = "msg";

	public static final String KEY_EXTRA_DATA              = "key_extra_data";
	public static final String KEY_EXTRA_DYNAMICITEM       = "key_extra_dynamicitem";
	public static final String KEY_EXTRA_DYNAMICITEM_STARINFO = "key_extra_dynamicitem_starinfo";
	public static final String KEY_EXTRA_ENTRANCE          = "key_extra_entrance";
	public static final String KEY_USER_KUGOUID            = "key_user_kugouId";
	public static final String KEY_OPEN_LIVE_TITLE         = "open_live_title";
	public static final String KEY_OPEN_LIVE_IS_ABSSTAR_LIVE = "open_live_is_absstar_live";

	public static final String KEY_CLASSIFY_TAB = "KEY_CLASSIFY_TAB";
	public static final String EXTRA_HASH_VALUE            = "extra_hash_value";
	public static final String EXTRA_SONG_NAME             = "extra_song_name";
	public static final String EXTRA_TITLE                 = "extra_title";
	public static final String EXTRA_FRAGMENT              = "extra_fragment";
	public static final String KEY_INTENT_PERIOD_DAILY_CONFIG = "key_intent_period_daily_config";
	public static final String KEY_INTENT_WITHDRAWRATIO        = "key_intent_withdrawratio";
	public static final String KEY_INTENT_BEANS_COUNT          = "key_intent_beans_count";

	public static final String KEY_INTENT_CHANGE_PERIOD_TYPE = "key_intent_change_period_type";
	public static final String KEY_INTENT_RECORD_PAGE_TYPE = "key_intent_record_page_type";
	public static final String KEY_INTENT_RECORD_SETTLEMENT_TYPE = "key_intent_record_settlement_type";

	public static final String KEY_DYNAMIC_TOPIC_SOURCE     = "key_dynamic_topic_source";
	public static final String KEY_DYNAMIC_TOPIC_CONTENT   = "key_dynamic_topic_content";
	public static final String KEY_DYNAMIC_EDIT_PHOTOS     = "dynamic_photos";
	public static final String KEY_MV_LIST = "key_mv_list";
	public static final String KEY_MV_POSITION = "key_mv_position";
	public static final String KEY_MV_TYPE = "key_mv_type";
	public static final String KEY_MV_POSITIVE_ENERGY = "key_mv_positive_energy";
	public static final String KEY_MV_FANXING_ID = "key_mv_fanxing_id";
	public static final String KEY_MV_ID = "key_mv_id";
	public static final String KEY_MV_PASS_PARAM = "key_mv_pass_param";
	/**
	 * Int codes numbered 0 to 5, each used once and kept next to KEY_MV_TYPE. A new type has to
	 * take a number not already in this set.
	 */
	public static final int MV_TYPE_COMMON = 0;
	public static final int MV_TYPE_LIVE = 1;
	public static final int MV_TYPE_ROOM_COMMON = 2;
	public static final int MV_TYPE_ROOM_LIVE = 3;
	public static final int MV_TYPE_OFFICIAL_CHANNEL = 4;
	public static final int MV_TYPE_POSITIVE_ENERGY = 5;
	public static final String SIGN_TRIGGER = "trigger";
	public static final String KEY_MV_VIDEO = "key_fx_mv_video";
	public static final String KEY_MV_VIDEO_LIST = "key_fx_mv_video_list";
	public static final String KEY_MV_INFO = "mvInfo";
	/**
	 * This second set, 1 to 3, overlaps the MV_TYPE codes: 1 is MV_TYPE_LIVE there and
	 * MV_VIDEO_TYPE_MV here. An int is only meaningful together with the key it was stored under.
	 */
	public static final int MV_VIDEO_TYPE_MV = 1;
	public static final int MV_VIDEO_TYPE_REVIEW = 2;
	public static final int MV_VIDEO_TYPE_OFFICIAL_CHANNEL = 3;
	public static final String IS_SHOW_AUTH_TIPS = "is_show_auth_tips";
	public static final String REAL_NAME_SOURCE = "real_name_source";
	public static final String JUMP_SRC = "JUMP_SRC";
	public static final String REPORT_SRC = "report_src";
	public static final String AUTH_TYPE = "auth_type";
	public static final String BUSINESS_TOKEN="business_token";
	public static final String IS_HAVE_OPUS_ID="is_have_opus_id";
	public static final String ZM_AUTH_FROM = "zm_auth_from";
	public static final String RECHARGE_RECHARGE_FROM = "RECHARGE_RECHARGE_FROM";
	public static final String RECHARGE_GIFT_IMAGE = "RECHARGE_GIFT_IMAGE";
	public static final String RECHARGE_GIFT_PRICE = "RECHARGE_GIFT_PRICE";
	public static final String RECHARGE_TARGET_COIN = "RECHARGE_TARGET_COIN";
	public static final String RECHARGE_COIN_NOT_ENOUGH = "RECHARGE_COIN_NOT_ENOUGH";
	public static final String RECHARGE_GIFT_NAME = "RECHARGE_GIFT_NAME";
	public static final String KEY_MOBILE_NUMBER = "key_mobile_number";


    /************** 基本信息相关 **************/
    public static interface Information {
        /**
         * Interface fields are implicitly public, static and final, so these act like class
         * constants and are reached as Information.FLAG_CUR_USER_ID and so on. The explicit
         * modifiers change nothing.
         */
        public static final String FLAG_TARGET_USER_ID = "target_user_id";
        public static final String FLAG_CUR_USER_ID = "cur_user_id";
        /**
         * This is "target_kugou_id", while the outer KEY_TARGET_KUGOUID is "target_kugouid"; the
         * extra underscore makes them separate keys.
         */
        public static final String FLAG_TARGET_KUGOU_ID = "target_kugou_id";
        public static final String KEY_IS_STICK_TAB = "KEY_IS_STICK_TAB";
        public static final String KEY_TAB_SELECTED_INDEX = "KEY_TAB_SELECTED_INDEX";
    }

    /************* FeedbackActivity相关 ************/
    public static interface FeedbackActivity {
        /**
         * Same "cur_user_id" string as Information.FLAG_CUR_USER_ID, so the two constants are
         * interchangeable.
         */
        public static final String FLAG_CUR_USER_ID = "cur_user_id";
        public static final String TYPE = "type";
    }

	/**
	 * An int request code rather than a key. A result handler recognises its reply by comparing
	 * against this same field, so no other request code may reuse 0x1111.
	 */
	public static final int REQUEST_CODE_LOGIN_QR_SCAN = 0x1111;

	/************ 相册界面相关 ************/
	public static interface Album {
		public static final String KEY_TAB = "tab";
		/**
		 * "user_kugou_id" differs from the outer KEY_USER_KUGOUID "key_user_kugouId", and
		 * KEY_STAR_KUGOU_ID below carries an album_ prefix, so the Album keys do not share entries
		 * with similarly named outer keys.
		 */
		public static final String KEY_USER_KUGOU_ID = "user_kugou_id";
		public static final String KEY_STAR_NICK_NAME = "star_nick_name";
		public static final String KEY_ALBUM_ID = "album_id";
		public static final String KEY_IS_STAR_ALBUM = "is_star_album";
		public static final String KEY_STAR_KUGOU_ID = "album_star_kugou_id";
		public static final String KEY_STAR_USER_ID = "star_user_id";
	}

	public static final String KEY_TARGET_KUGOUID = "target_kugouid";
	public static final String KEY_TARGET_MSGID = "target_msgid";
	public static final String KEY_TARGET_NICKNAME = "target_nickname";
	public static final String KEY_TARGET_USERLOGO = "target_userlogo";
	public static final String KEY_IM_PRIVATE_CHAT_IS_STAR = "key_im_private_chat_is_star";

	public static final String KEY_IM_MSG_LIST_TYPE = "key_im_msg_list_type";

	public static final String KEY_SHOW_PLAY_GAME = "key_show_play_game_v2";

	public static final String KEY_TARGET_ROOMID = "key_target_roomid";
	public static final String KEY_CURRENT_ROOMID ="key_target_roomid";
	public static final String KEY_TARGET_LIVE_STATUS = "key_target_live_status";
	public static final String KEY_TARGET_ONLINE_STATUS = "key_target_online_status";
	public static final String KEY_PLAYBACK_PLANID = "key_playback_planid";
	public static final String KEY_PLAYBACK_ROOMID = "key_playback_roomid";
	public static final String KEY_PRE_SET_SONG_COUNT = "key_pre_set_song_count";
	/**
	 * The upper-case "KEY_TYPE" is distinct from the lower-case "type" used by KEY_DYNAMICS_TYPE.
	 */
	public static final String KEY_TYPE                    = "KEY_TYPE";

	public static final String IS_LAUCH_FROM_THIRD_PAGE = "IS_LAUCH_FROM_THIRD_PAGE";
	public static final String KEY_ANNOUNCE = "key_announce";
	public static final String KEY_ARID = "KEY_ARID";
	public static final String KEY_BUNDLE = "KEY_BUNDLE";
	public static final String KEY_DEFAULT_SPEEDER = "KEY_DEFAULT_SPEEDER";
	public static final String KEY_LASTEST_EVENT = "lastestEvent";
	public static final String KEY_PARAMS_COLOMN_OBJECT = "key_params_colomn_object";

	/**
	 * Codes 1 to 3 kept next to LIVE_FORECAST_FROM_WHERE. Like that key they are not final, so
	 * they are read from the fields at run time and cannot be switch case labels.
	 */
	public static int LIVE_FORECAST_FROM_LIVE_REPORT = 1;
	public static int LIVE_FORECAST_FROM_STAR_CENTER = 2;
	public static int LIVE_FORECAST_FROM_LIVE_ROOM = 3;
	public static String LIVE_FORECAST_FROM_WHERE = "live_forecast_from_where";

	/**
	 * Where a star's dynamics list was opened from: the key, and its codes (0 is neither).
	 */
	public static final String LIVE_ROOM_DYNAMIC_FROM = "live_room_dynamic_from";
	public static final int DYNAMIC_FROM_LIVEROOM = 1;
	public static final int DYNAMIC_FROM_PUSH = 2;
	/** Where a star's highlight playback list was opened from. */
	public static final String HIGHLIGHT_PLAYBACK_FROM = "highlight_playback_from";


}
