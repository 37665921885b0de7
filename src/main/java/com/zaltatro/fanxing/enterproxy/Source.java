/*
 * Names each entry point into a live room with a fixed number and a suffix string, maps a suffix
 * back to its constant and builds the source string that is reported. Each constant also carries
 * settable extras: p1, p2, the entry id, the source type and diversion. Enum constants are single
 * shared instances, so a value set on one stays for every later user of that constant until it is
 * set again.
 */
package com.zaltatro.fanxing.enterproxy;

/**
 * Where a user entered a live room from, reported with the room's enter and statistics requests.
 * Each source has a value and a suffix (the sourceFrom that links carry, see fromSuffix). A link or
 * page may add the parts p1 and p2, the entry id and the source type to the one it enters with.
 */
public enum Source {
    /**
     * Each suffix here is the constant's name in lower case. fromSuffix returns the first constant
     * whose suffix matches, so suffixes must stay distinct for every constant to be reachable.
     */
    OTHER(0, "other"),
    DEEPLINK_MINIPROGRAM(1, "deeplink_miniprogram"),
    DYNAMIC_PUSH(2, "dynamic_push"),
    FA_HOT_SEARCH(3, "fa_hot_search"),
    FA_SEARCH_FUNCTION_LIST(4, "fa_search_function_list"),
    FA_SEARCH_RANK_LIST(5, "fa_search_rank_list"),
    FA_SEARCH_TOPIC_LIVE(6, "fa_search_topic_live"),
    FOLLOW_GUIDE_ROOM_DIALOG_ENTER(7, "follow_guide_room_dialog_enter"),
    FOLLOW_GUIDE_USERINFO_ENTER(8, "follow_guide_userinfo_enter"),
    FX_APP_DEEPLINK_ADVERTISE(9, "fx_app_deeplink_advertise"),
    FX_APP_DYNAMIC_BIGCARD_LIVE_PREVIEW(10, "fx_app_dynamic_bigcard_live_preview"),
    FX_APP_DYNAMIC_DETAIL(11, "fx_app_dynamic_detail"),
    FX_APP_DYNAMIC_FOLLOW_TAB(12, "fx_app_dynamic_follow_tab"),
    FX_APP_DYNAMIC_HOT_TAB(13, "fx_app_dynamic_hot_tab"),
    FX_APP_DYNAMIC_MINE_DYNAMIC(14, "fx_app_dynamic_mine_dynamic"),
    FX_APP_DYNAMIC_MINE_FOLLOW(15, "fx_app_dynamic_mine_follow"),
    FX_APP_DYNAMIC_TOPIC_DETAIL(16, "fx_app_dynamic_topic_detail"),
    FX_APP_DYNAMIC_USER(17, "fx_app_dynamic_user"),
    FX_APP_FIRST_START_OPEN(18, "fx_app_first_start_open"),
    FX_APP_FOLLOW_QUALITY_LIVE(19, "fx_app_follow_quality_live"),
    FX_APP_HOME_BATTLE_BANNER(20, "fx_app_home_battle_banner"),
    FX_APP_HOME_LIST_VIDEO_LABEL(21, "fx_app_home_list_video_label"),
    FX_APP_HOME_TOP_FOLLOW(22, "fx_app_home_top_follow"),
    FX_APP_HOME_TOP_FOLLOW_TO_ROOM(23, "fx_app_home_top_follow_to_room"),
    FX_APP_HOME_TOP_RANK(24, "fx_app_home_top_rank"),
    FX_APP_HOME_TOP_SEARCH(25, "fx_app_home_top_search"),
    FX_APP_HOT_SECONDARY_PAGE(26, "fx_app_hot_secondary_page"),
    FX_APP_IM_CHAT_PAGE(27, "fx_app_im_chat_page"),
    FX_APP_KSONG_ENTER_ROOM(28, "fx_app_ksong_enter_room"),
    FX_APP_ME_FOLLOW(29, "fx_app_me_follow"),
    FX_APP_ME_OUTSIDE_FOLLOW(30, "fx_app_me_outside_follow"),
    FX_APP_PERSON_ZONE_IN_ROOM(31, "fx_app_person_zone_in_room"),
    FX_APP_QM_ENTER_ROOM(32, "fx_app_qm_enter_room"),
    FX_APP_REAL_TIME_SPLASH(33, "fx_app_real_time_splash"),
    FX_APP_ROOM_GAME_RACE_MEMBER(34, "fx_app_room_game_race_member"),
    FX_APP_ROOM_SONG_HOUR(35, "fx_app_room_song_hour"),
    FX_APP_SEARCH_HAOKAN_VIDEO(36, "fx_app_search_haokan_video"),
    FX_APP_SEARCH_ROOM_HISTORY(37, "fx_app_search_room_history"),
    FX_APP_VIDEO_TAB_HOT(38, "fx_app_video_tab_hot"),
    FX_APP_VIDEO_TAB_NEAR(39, "fx_app_video_tab_near"),
    FX_APP_ZOMBIE_KILLER(40, "fx_app_zombie_killer"),
    FX_APP_ZOMBIE_KILLER_WORLD(41, "fx_app_zombie_killer_world"),
    FX_GUIDE_ENTER_ROOM(42, "fx_guide_enter_room"),
    FX_HOME_LIST_CHOOSE_STAR(43, "fx_home_list_choose_star"),
    FX_IM_MSG_CENTER_ENTER(44, "fx_im_msg_center_enter"),
    FX_SAME_CITY_ENTER_ROOM_RANK(45, "fx_same_city_enter_room_rank"),
    FX_WEALTH_GOD_ENTER_ROOM(46, "fx_wealth_god_enter_room"),
    H5_SHARE(47, "h5_share"),
    H5_SHARE_SONG(48, "h5_share_song"),
    HOME_BRAIN_WIGET(49, "home_brain_wiget"),
    HOME_GUIDE_CARD_ENTER(50, "home_guide_card_enter"),
    HOME_GUIDE_FOLLOW_ENTER(51, "home_guide_follow_enter"),
    HOME_GUIDE_TOP_ENTER(52, "home_guide_top_enter"),
    KAN_FLOW_REDPACKET(53, "kan_flow_redpacket"),
    KAN_MAIN(54, "kan_main"),
    KAN_MAIN_OUT(55, "kan_main_out"),
    KAN_PK_ADDITION_DIVERSION(56, "kan_pk_addition_diversion"),
    KAN_SEARCH(57, "kan_search"),
    KAN_SWITCH_SCREEN(58, "kan_switch_screen"),
    ORDER_TEMPLET(59, "order_templet"),
    PLAY_SQUARE_HOME_TAB(60, "play_square_home_tab"),
    PLAY_SQUARE_HOME_TOP(61, "play_square_home_top"),
    PLAY_SQUARE_SEARCH(62, "play_square_search"),
    PLAY_SQUARE_SLIDE(63, "play_square_slide"),
    TASK_CENTER_MAIN_LIVE(64, "task_center_main_live"),
    URI_FLASH(65, "uri_flash");

    private final int value;
    private final String suffix;
    /**
     * These extras are mutable and are not part of the constant's identity. getSource reads
     * entrySource, p1 and p2 on each call, so what one caller set earlier shows up in later calls.
     */
    private String p1;
    private String p2;
    private String entrySource;
    private int sourceType;
    private boolean diversion;

    /**
     * value and suffix are fixed per constant. The extras start as null, 0 or false and change
     * only through the setters.
     */
    Source(int value, String suffix) {
        this.value = value;
        this.suffix = suffix;
    }

    /**
     * The source whose suffix is given (any case); OTHER for an empty or unknown one.
     */
    public static Source fromSuffix(String suffix) {
        // Null goes straight to OTHER. An empty or blank string trims to "", which matches no
        // suffix, so it also ends at OTHER.
        if (suffix != null) {
            String s = suffix.trim();
            for (Source source : values()) {
                // The match is whole and ignores case. " H5_Share " trims to "H5_Share" and gives
                // H5_SHARE, while "h5_share_song" gives H5_SHARE_SONG, not H5_SHARE.
                if (source.suffix.equalsIgnoreCase(s)) {
                    return source;
                }
            }
        }
        return OTHER;
    }

    /**
     * The fixed number of the constant; here it equals the constant's position, from 0 for OTHER
     * up to 65 for URI_FLASH.
     */
    public int getValue() {
        return value;
    }

    /**
     * Returns the constant's Java name, such as H5_SHARE, not its suffix.
     */
    public String getDesc() {
        return name();
    }

    /**
     * The reported source: the entry id, the suffix and the parts that are set, joined by "_".
     */
    public String getSource() {
        StringBuilder sb = new StringBuilder();
        // A null or empty part is skipped together with its "_". Example: entry id "abc", suffix
        // "h5_share", p1 "x" and no p2 give "abc_h5_share_x". With nothing set, the result is just
        // the suffix.
        if (entrySource != null && entrySource.length() > 0) {
            sb.append(entrySource).append('_');
        }
        sb.append(suffix);
        if (p1 != null && p1.length() > 0) {
            sb.append('_').append(p1);
        }
        if (p2 != null && p2.length() > 0) {
            sb.append('_').append(p2);
        }
        return sb.toString();
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public void setEntrySource(String entrySource) {
        this.entrySource = entrySource;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /** Set when the room is entered through a diversion link from another app. */
    public void setDiversion(boolean diversion) {
        this.diversion = diversion;
    }
}
