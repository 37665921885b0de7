/*
 * Collects Android resource ids as static int fields, grouped by resource type in nested holder
 * classes, each field assigned from the field of the same resource in the generated R class. Code
 * reads these fields where it would otherwise read R, and gets the same int. There are no methods
 * and no mutable state; each value is set once when its holder class is initialized and never
 * changes. Every holder and the outer class have a private constructor, so the classes serve only
 * as namespaces.
 */
package com.zaltatro.fanxing.resources;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class ResourceIds {

    /**
     * Holds color resource ids. A value here is an id, not a color: it must be resolved through
     * the app's resources before it can be used as an ARGB color, and passing it directly where a
     * color int is expected gives a wrong color.
     */
    public static final class ColorRes {
        public static final int keywordHighlight = R.color.keyword_highlight;

        /**
         * Private so the holder cannot be instantiated; the same pattern repeats in every nested
         * class below.
         */
        private ColorRes() {
        }
    }

    /**
     * Holds dimension ids, which must be resolved through the resources to get a size in pixels
     * for the current display density.
     */
    public static final class DimenIds {
        public static final int chipCornerRadius = R.dimen.chip_corner_radius;

        private DimenIds() {
        }
    }

    /**
     * Drawable ids, with upper-case and camel-case names mixed in one holder; all are read from
     * R.drawable.
     */
    public static final class DrawableRes {
        public static final int ITEM_BG_BOTTOM = R.drawable.item_bg_bottom;
        public static final int ITEM_BG_SINGLE = R.drawable.item_bg_single;
        public static final int ITEM_BG_TOP = R.drawable.item_bg_top;
        public static final int defaultIcon = R.drawable.default_icon;
        public static final int historyDeleteIcon = R.drawable.history_delete_icon;
        public static final int refreshIcon = R.drawable.refresh_icon;

        private DrawableRes() {
        }
    }

    /**
     * View and other ids from R.id. Several groups of names share prefixes and are kept together
     * in alphabetical order. Snake-case names follow the resource names unchanged.
     */
    public static final class IdRes {
        public static final int anchorList = R.id.anchor_list;
        public static final int anchorSectionTitle = R.id.anchor_section_title;
        public static final int funcIcon = R.id.func_icon;
        public static final int funcName = R.id.func_name;
        public static final int funcRedPoint = R.id.func_red_point;
        public static final int funcSubtitle = R.id.func_subtitle;
        public static final int funcTaskBadge = R.id.func_task_badge;
        public static final int funcUnreadCount = R.id.func_unread_count;
        public static final int historyClear = R.id.history_clear;
        public static final int historyDone = R.id.history_done;
        public static final int historyExpand = R.id.history_expand;
        public static final int historyFlow = R.id.history_flow;
        public static final int historyTitle = R.id.history_title;
        public static final int hotIconBackground = R.id.hot_icon_background;
        public static final int hotIconText = R.id.hot_icon_text;
        public static final int hotWordTitle = R.id.hot_word_title;
        public static final int hotWordsFlow = R.id.hot_words_flow;
        public static final int iconRequestTag = R.id.icon_request_tag;
        public static final int nickname_clear = R.id.nickname_clear;
        public static final int nickname_confirm = R.id.nickname_confirm;
        public static final int nickname_input = R.id.nickname_input;
        public static final int nickname_rule = R.id.nickname_rule;
        public static final int nickname_rule_more = R.id.nickname_rule_more;
        public static final int nickname_warning = R.id.nickname_warning;
        public static final int recommendList = R.id.recommend_list;
        public static final int recommendMore = R.id.recommend_more;
        public static final int sectionAction = R.id.section_action;
        public static final int sectionTitle = R.id.section_title;
        public static final int suggestionText = R.id.suggestion_text;
        public static final int topicMoreArrow = R.id.topic_more_arrow;
        public static final int topicMoreText = R.id.topic_more_text;
        public static final int verticalLiveList = R.id.vertical_live_list;
        public static final int videoList = R.id.video_list;

        private IdRes() {
        }
    }

    /**
     * Layout ids. Each value can be passed to a layout inflater to build that layout's view tree.
     */
    public static final class LayoutIds {
        public static final int activity_change_nickname = R.layout.activity_change_nickname;
        public static final int funcItem = R.layout.func_item;
        public static final int searchAnchorSection = R.layout.search_anchor_section;
        public static final int searchFunctionSection = R.layout.search_function_section;
        public static final int searchHistorySection = R.layout.search_history_section;
        public static final int searchHotWordChip = R.layout.search_hot_word_chip;
        public static final int searchHotWordsSection = R.layout.search_hot_words_section;
        public static final int searchPlayerSection = R.layout.search_player_section;
        public static final int searchRecommendSection = R.layout.search_recommend_section;
        public static final int searchStarItem = R.layout.search_star_item;
        public static final int searchSuggestionItem = R.layout.search_suggestion_item;
        public static final int searchTopicHeader = R.layout.search_topic_header;
        public static final int searchTopicItem = R.layout.search_topic_item;
        public static final int searchTopicMore = R.layout.search_topic_more;
        public static final int searchVerticalLiveSection = R.layout.search_vertical_live_section;
        public static final int searchVideoSection = R.layout.search_video_section;

        private LayoutIds() {
        }
    }

    /**
     * String ids. A value is resolved through the resources to get the text for the current
     * locale.
     */
    public static final class StringIds {
        public static final int nickname_char_tip = R.string.nickname_char_tip;
        public static final int nickname_empty_tip = R.string.nickname_empty_tip;
        public static final int nickname_length_tip = R.string.nickname_length_tip;
        public static final int nickname_modify_confirm_tip = R.string.nickname_modify_confirm_tip;
        public static final int nickname_warning_tip = R.string.nickname_warning_tip;

        private StringIds() {
        }
    }

    /**
     * This holder and the three lower-case holders below use the same names as R's own nested
     * classes, so ResourceIds.drawable.ic_follow_empty reads like R.drawable.ic_follow_empty.
     * Drawable, id, layout and string ids are therefore each split across two holders, for example
     * DrawableRes and drawable. A lookup has to name the holder that actually declares the field.
     */
    public static final class drawable {
        public static final int ic_follow_empty = R.drawable.ic_follow_empty;

        private drawable() {
        }
    }

    /**
     * View ids, in a second group separate from IdRes. Both groups take their values from R.id.
     */
    public static final class id {
        public static final int cancel_follow_button = R.id.cancel_follow_button;
        public static final int follow_item = R.id.follow_item;
        public static final int follow_list = R.id.follow_list;
        public static final int follow_state_container = R.id.follow_state_container;
        public static final int login_bar = R.id.login_bar;
        public static final int login_button = R.id.login_button;
        public static final int star_diamond_king_view = R.id.star_diamond_king_view;

        private id() {
        }
    }

    public static final class layout {
        /**
         * Single layout id; the other layout ids live in LayoutIds.
         */
        public static final int fragment_my_follow_all = R.layout.fragment_my_follow_all;

        private layout() {
        }
    }

    public static final class string {
        /**
         * Single string id; the other string ids live in StringIds.
         */
        public static final int at_user_count = R.string.at_user_count;

        private string() {
        }
    }

    /**
     * Private so the outer class is never instantiated; only its static nested holders are used.
     */
    private ResourceIds() {
    }
}
