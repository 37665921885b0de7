/*
 * Gathers Android resource ids into nested holders sorted by kind: colors, drawables, view ids,
 * layouts, strings and styles. Code reads a holder field instead of naming R. Each holder is a
 * plain table of static final ints: nothing is computed, no holder depends on another, and they
 * can be read in any order. ResourceIds in this package also declares holders named IdRes,
 * LayoutRes, StringRes, DrawableIds, DrawableRes and layout, with different members. Code that
 * uses both outer classes has to qualify these names.
 */
package com.zaltatro.fanxing.allinone.resource;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class ResIds {

    /**
     * Each field holds an R.color id, not an ARGB value, so it needs a lookup such as
     * ContextCompat.getColor before painting. Field names do not always spell the resource name:
     * msgVoiceWave reads R.color.msg_voice_wave. Search by the R name when renaming a resource.
     */
    public static final class ColorIds {
        public static final int dialog_window_bg = R.color.dialog_window_bg;
        public static final int hint_background = R.color.hint_background;
        public static final int history_hint_text = R.color.history_hint_text;
        public static final int honour_name_text = R.color.honour_name_text;
        public static final int hot_song_hint_text = R.color.hot_song_hint_text;
        public static final int msgVoiceWave = R.color.msg_voice_wave;

        private ColorIds() {
        }
    }

    /**
     * DrawableIds and DrawableRes both hold R.drawable ids and differ in no way but their members.
     * Check both before adding an entry so the same drawable is not listed twice.
     */
    public static final class DrawableIds {
        public static final int honour_badge_level1 = R.drawable.honour_badge_level1;
        public static final int honour_badge_level2 = R.drawable.honour_badge_level2;
        public static final int honour_badge_level3 = R.drawable.honour_badge_level3;
        public static final int honour_icon_default = R.drawable.honour_icon_default;

        private DrawableIds() {
        }
    }

    public static final class DrawableRes {
        public static final int guardLevelIcon = R.drawable.guard_level_icon;
        public static final int ranking_dialog_bg = R.drawable.ranking_dialog_bg;
        public static final int ranking_dialog_bg_night = R.drawable.ranking_dialog_bg_night;
        public static final int search_empty_icon = R.drawable.search_empty_icon;

        private DrawableRes() {
        }
    }

    /**
     * These are view ids from R.id. panel_container and view_pager hold the same ids as
     * ResourceIds.IdRes.panelContainer and ResourceIds.IdRes.viewPager. lastClickTimeTag is also
     * an R.id value, which is the kind of key View.setTag(int, Object) requires; that method
     * throws IllegalArgumentException for a key that is not an application resource id.
     */
    public static final class IdRes {
        public static final int boss_call_filter_item_divider = R.id.boss_call_filter_item_divider;
        public static final int boss_call_filter_item_text = R.id.boss_call_filter_item_text;
        public static final int boss_call_filter_list = R.id.boss_call_filter_list;
        public static final int boss_call_filter_text = R.id.boss_call_filter_text;
        public static final int boss_call_summary_list = R.id.boss_call_summary_list;
        public static final int boss_call_summary_item_name = R.id.boss_call_summary_item_name;
        public static final int boss_call_summary_item_rate = R.id.boss_call_summary_item_rate;
        public static final int boss_call_summary_tip = R.id.boss_call_summary_tip;
        public static final int btn_back = R.id.btn_back;
        public static final int hint_arrow = R.id.hint_arrow;
        public static final int hint_container = R.id.hint_container;
        public static final int hint_text = R.id.hint_text;
        public static final int lastClickTimeTag = R.id.last_click_time_tag;
        public static final int panel_container = R.id.panel_container;
        public static final int panel_fragment_container = R.id.panel_fragment_container;
        public static final int rank_container = R.id.rank_container;
        public static final int search_result_list = R.id.search_result_list;
        public static final int search_result_stub = R.id.search_result_stub;
        public static final int tab_layout = R.id.tab_layout;
        public static final int view_pager = R.id.view_pager;

        private IdRes() {
        }
    }

    /**
     * The layouts here are split between LayoutRes and the lowercase layout holder below, and
     * ResourceIds has further layout holders. A layout's field can sit in any of these.
     */
    public static final class LayoutRes {
        public static final int boss_call_filter_item = R.layout.boss_call_filter_item;
        public static final int boss_call_filter_popup = R.layout.boss_call_filter_popup;
        public static final int boss_call_summary_fragment = R.layout.boss_call_summary_fragment;
        public static final int boss_call_summary_item = R.layout.boss_call_summary_item;
        public static final int room_ranking_dialog = R.layout.room_ranking_dialog;

        private LayoutRes() {
        }
    }

    /**
     * network_error holds the same R.string id as both networkError and network_error in
     * ResourceIds.StringRes, so all three names give one resource.
     */
    public static final class StringRes {
        public static final int network_error = R.string.network_error;
        public static final int search_empty = R.string.search_empty;
        public static final int search_history_hint = R.string.search_history_hint;

        private StringRes() {
        }
    }

    public static final class StyleRes {
        public static final int bottom_slide_animation = R.style.bottom_slide_animation;
        public static final int ranking_dialog = R.style.ranking_dialog;
        public static final int right_slide_animation = R.style.right_slide_animation;

        private StyleRes() {
        }
    }

    /**
     * The holder is named after R's own nested class, so ResIds.layout.search_rank_item reads like
     * R.layout.search_rank_item, which is the value it holds.
     */
    public static final class layout {
        public static final int search_anchor_item = R.layout.search_anchor_item;
        public static final int search_hot_keyword_item = R.layout.search_hot_keyword_item;
        public static final int search_rank_item = R.layout.search_rank_item;
        public static final int search_topic_item = R.layout.search_topic_item;

        private layout() {
        }
    }

    /**
     * The constructor is private, as in each holder, so only the static fields are used and code
     * outside this file cannot create an instance.
     */
    private ResIds() {
    }
}
