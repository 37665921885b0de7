/*
 * Holds the uiType strings that home list items carry in the server's data.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * Names the home list's server data uses.
 */
public class HomeListConstant {

    /** The uiType of each kind of home list item. */
    public static class UiType {
        /**
         * The values mix camelCase, such as lastPage, with snake_case, such as conference_banner
         * and title_more. Each must equal the server's uiType text character for character, since
         * Java string equality is case- and underscore-sensitive.
         */
        public static final String STAR = "star";
        public static final String LBS = "lbs";
        public static final String REFRESH = "refresh";
        public static final String LAST_PAGE = "lastPage";
        public static final String HOURLY_RANK = "hourlyRank";
        public static final String CONFERENCE_BANNER = "conference_banner";
        public static final String CONFERENCE = "conference";
        public static final String PROMOTION_BANNER = "promotionBanner";
        public static final String SUB_GAME_LIST = "subGameList";
        public static final String GAME_EXCELLENT_MOMENT = "game_excellent_moment";
        public static final String CITY_LORD = "cityLord";
        public static final String TITLE = "title";
        public static final String TITLE_MORE = "title_more";
        public static final String MV_VIDEO = "mv_video";
        public static final String KUMAO_RECOMMEND_BAR = "kumaoRecommendBar";
        public static final String DANCE_STAR_RANK = "danceStarRank";
        public static final String STAR_RANK = "starRank";
        public static final String GAME_VIDEO_CARD = "gameVideoCard";
        public static final String VERTICAL_RANK = "verticalRank";
        public static final String SINGER_COMMEND = "singer_commend";
        public static final String POSITIVE_ENERGY_STAR = "positive_energy_star";
        public static final String POSITIVE_ENERGY_CONTENT = "positive_energy_content";
    }
}
