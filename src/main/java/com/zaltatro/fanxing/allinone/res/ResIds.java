/*
 * Gathers the app's generated R ids into named constants, grouped by resource kind in nested
 * holders: drawables, colours, dimensions, arrays, view ids, layouts, strings, styles and
 * animations. A second, lowercase set of holders (color, drawable, id, layout, style) mirrors R's
 * own class names. Every holder has a private constructor and only static fields, so none is ever
 * instantiated. A value follows the R entry it copies, so renaming or deleting a resource breaks
 * the matching line here at build time.
 */
package com.zaltatro.fanxing.allinone.res;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class ResIds {

    /**
     * These six voice drawables sit on the outer class, not in a holder. They come in idle and
     * playing forms for a left and a right side, with dark variants only for the left. There is no
     * voice_idle_right_dark or voice_playing_right_dark, so code choosing by side and dark theme
     * must handle the right side without a dark form.
     */
    public static final int voice_idle_left = R.drawable.voice_idle_left;
    public static final int voice_idle_left_dark = R.drawable.voice_idle_left_dark;
    public static final int voice_idle_right = R.drawable.voice_idle_right;
    public static final int voice_playing_left = R.drawable.voice_playing_left;
    public static final int voice_playing_left_dark = R.drawable.voice_playing_left_dark;
    public static final int voice_playing_right = R.drawable.voice_playing_right;

    /**
     * Holds a single array id. The id is not the array itself: it is read through Resources, with
     * getStringArray for a string array or obtainTypedArray for other kinds, depending on how the
     * resource is declared.
     */
    public static final class ArrayRes {
        public static final int song_tab_titles = R.array.song_tab_titles;

        /**
         * Private constructors here and in every other holder keep these classes from being
         * instantiated; they serve only as namespaces for the constants.
         */
        private ArrayRes() {
        }
    }

    /**
     * These are colour resource ids, not colours. Pass them through ContextCompat.getColor or
     * Resources.getColor before calling setTextColor or setBackgroundColor, which take an ARGB
     * value; passing the id directly compiles but paints a wrong colour. Field names mix camelCase
     * and snake_case. A camelCase field differs from its resource name (badgeBackground holds
     * R.color.badge_background), so searching for the resource name finds this line, not the code
     * that uses the field.
     */
    public static final class ColorIds {
        public static final int badgeBackground = R.color.badge_background;
        public static final int badgeText = R.color.badge_text;
        public static final int cancelModeColor = R.color.cancel_mode_color;
        public static final int coupon_empty_text = R.color.coupon_empty_text;
        public static final int goldExpense = R.color.gold_expense;
        public static final int highlight = R.color.highlight;
        /**
         * kucy_title_take_off_text and kucy_title_wear_text have drawables with the same stems,
         * kucy_title_take_off_bg and kucy_title_wear_bg, in DrawableRes. luck_box_key_normal_text
         * and luck_box_key_selected_text likewise match luck_box_key_normal_bg and
         * luck_box_key_selected_bg. Renaming one side of such a pair leaves the stems out of step.
         */
        public static final int kucy_title_take_off_text = R.color.kucy_title_take_off_text;
        public static final int kucy_title_wear_text = R.color.kucy_title_wear_text;
        public static final int list_background = R.color.list_background;
        public static final int luck_box_key_normal_text = R.color.luck_box_key_normal_text;
        public static final int luck_box_key_selected_text = R.color.luck_box_key_selected_text;
        public static final int no_score_text_color = R.color.no_score_text_color;
        public static final int poster_highlight = R.color.poster_highlight;
        public static final int restrict_gift_placeholder = R.color.restrict_gift_placeholder;
        public static final int score_text_color = R.color.score_text_color;
        public static final int searchModeColor = R.color.search_mode_color;
        public static final int search_banner_placeholder = R.color.search_banner_placeholder;
        /**
         * Entries come in state pairs: signDayTextCurrent and signDayTextNormal, then
         * signProgressDone and signProgressUndone. Code picking one member of a pair by state
         * references both, so each must stay defined.
         */
        public static final int signDayTextCurrent = R.color.sign_day_text_current;
        public static final int signDayTextNormal = R.color.sign_day_text_normal;
        public static final int signProgressDone = R.color.sign_progress_done;
        public static final int signProgressUndone = R.color.sign_progress_undone;
        public static final int tag_text_normal = R.color.tag_text_normal;
        public static final int taskStageCoinPending = R.color.task_stage_coin_pending;
        public static final int taskStageEnlargedBackground = R.color.task_stage_enlarged_background;
        public static final int task_center_rules_text = R.color.task_center_rules_text;
        public static final int tipsBackground = R.color.tips_background;
        public static final int tipsText = R.color.tips_text;

        private ColorIds() {
        }
    }

    /**
     * Dimension resource ids, not sizes. Resolve them with Resources.getDimensionPixelSize for a
     * whole pixel count, or getDimension for a float, before using them as a height or an offset;
     * the id itself is an arbitrary large number.
     */
    public static final class DimenRes {
        public static final int followGuideDialogHeight = R.dimen.follow_guide_dialog_height;
        public static final int luck_box_panel_min_height = R.dimen.luck_box_panel_min_height;
        public static final int songListMenuOffsetY = R.dimen.song_list_menu_offset_y;

        private DimenRes() {
        }
    }

    /**
     * A second holder for drawables next to DrawableRes, over the same R.drawable class. A
     * drawable id may live in either one, so check both before adding another field for the same
     * resource.
     */
    public static final class DrawableIds {
        public static final int first_charge_entrance_anim = R.drawable.first_charge_entrance_anim;
        public static final int restrict_gift_default = R.drawable.restrict_gift_default;

        private DrawableIds() {
        }
    }

    /**
     * Drawable ids for use with setImageResource, setBackgroundResource or
     * ContextCompat.getDrawable; they are not Drawable objects. As in ColorIds, camelCase names
     * differ from their resource names.
     */
    public static final class DrawableRes {
        public static final int age_bg = R.drawable.age_bg;
        public static final int age_bg_female = R.drawable.age_bg_female;
        public static final int age_bg_male = R.drawable.age_bg_male;
        public static final int brain_detain_background = R.drawable.brain_detain_background;
        public static final int brain_detain_confirm_button = R.drawable.brain_detain_confirm_button;
        public static final int cancelButtonBg = R.drawable.cancel_button_bg;
        public static final int collapseArrow = R.drawable.collapse_arrow;
        /**
         * defaultAvatar and default_avatar hold the same value, R.drawable.default_avatar. Code
         * using either name shows the same image, and changing that resource changes both.
         */
        public static final int defaultAvatar = R.drawable.default_avatar;
        public static final int default_avatar = R.drawable.default_avatar;
        public static final int expandArrow = R.drawable.expand_arrow;
        public static final int fx_discount_bg = R.drawable.fx_discount_bg;
        public static final int gift_default_icon = R.drawable.gift_default_icon;
        public static final int headline_default_icon = R.drawable.headline_default_icon;
        public static final int ic_list_empty = R.drawable.ic_list_empty;
        public static final int ic_list_error = R.drawable.ic_list_error;
        public static final int ic_preset_song_accept = R.drawable.ic_preset_song_accept;
        public static final int ic_song_new = R.drawable.ic_song_new;
        public static final int ic_song_original = R.drawable.ic_song_original;
        public static final int kucy_title_take_off_bg = R.drawable.kucy_title_take_off_bg;
        public static final int kucy_title_wear_bg = R.drawable.kucy_title_wear_bg;
        public static final int luck_box_default_logo = R.drawable.luck_box_default_logo;
        /**
         * The active and idle icons are numbered 0 to 2, in step with the luck_box_*_0 to _2 view
         * ids in IdRes and the default names and prizes in StringRes. There are exactly three of
         * each, so an index of 3 or more has no field. Index i is mapped to a field by explicit
         * code, for example index 1 to luck_box_icon_active_1 or luck_box_icon_idle_1.
         */
        public static final int luck_box_icon_active_0 = R.drawable.luck_box_icon_active_0;
        public static final int luck_box_icon_active_1 = R.drawable.luck_box_icon_active_1;
        public static final int luck_box_icon_active_2 = R.drawable.luck_box_icon_active_2;
        public static final int luck_box_icon_idle_0 = R.drawable.luck_box_icon_idle_0;
        public static final int luck_box_icon_idle_1 = R.drawable.luck_box_icon_idle_1;
        public static final int luck_box_icon_idle_2 = R.drawable.luck_box_icon_idle_2;
        public static final int luck_box_key_normal_bg = R.drawable.luck_box_key_normal_bg;
        public static final int luck_box_key_selected_bg = R.drawable.luck_box_key_selected_bg;
        /**
         * Day and night forms are separate resources here (nickNameArrow and nickNameArrowNight,
         * and tag_item_bg and tag_item_bg_night further down). The caller's code picks one field
         * or the other; a night resource qualifier does not switch between them.
         */
        public static final int nickNameArrow = R.drawable.nick_name_arrow;
        public static final int nickNameArrowNight = R.drawable.nick_name_arrow_night;
        public static final int poster_portrait_default = R.drawable.poster_portrait_default;
        public static final int preset_song_cover_default = R.drawable.preset_song_cover_default;
        public static final int searchButtonBg = R.drawable.search_button_bg;
        public static final int searchEmptyIcon = R.drawable.search_empty_icon;
        public static final int search_error_icon = R.drawable.search_error_icon;
        public static final int sex_female = R.drawable.sex_female;
        public static final int sex_male = R.drawable.sex_male;
        public static final int slideImagePlaceholder = R.drawable.slide_image_placeholder;
        public static final int songListMenuIcon = R.drawable.song_list_menu_icon;
        public static final int song_cover_default = R.drawable.song_cover_default;
        public static final int song_detail_default_cover = R.drawable.song_detail_default_cover;
        /**
         * Seven tag drawables cover every non-empty mix of three flags, hot, new and original.
         * There are three singles (hot, new, original), three doubles (hot_new, hot_original,
         * original_new) and one triple (original_hot_new): 3 + 3 + 1 = 7. Word order in the names
         * is not fixed (hot_original beside original_new), so map flags to fields explicitly
         * rather than building names. A song with none of the flags has no tag drawable here.
         */
        public static final int song_tag_hot = R.drawable.song_tag_hot;
        public static final int song_tag_hot_new = R.drawable.song_tag_hot_new;
        public static final int song_tag_hot_original = R.drawable.song_tag_hot_original;
        public static final int song_tag_new = R.drawable.song_tag_new;
        public static final int song_tag_original = R.drawable.song_tag_original;
        public static final int song_tag_original_hot_new = R.drawable.song_tag_original_hot_new;
        public static final int song_tag_original_new = R.drawable.song_tag_original_new;
        public static final int star_coin_icon = R.drawable.star_coin_icon;
        public static final int tag_background = R.drawable.tag_background;
        public static final int tag_item_bg = R.drawable.tag_item_bg;
        public static final int tag_item_bg_night = R.drawable.tag_item_bg_night;
        public static final int toast_fail_icon = R.drawable.toast_fail_icon;
        public static final int toast_success_icon = R.drawable.toast_success_icon;

        private DrawableRes() {
        }
    }

    /**
     * Despite its name, this holder keeps animation resource ids from R.anim, not event ids. They
     * are loaded with AnimationUtils.loadAnimation or passed wherever an animation resource id is
     * taken.
     */
    public static final class Events {
        public static final int widgetIn = R.anim.widget_in;
        public static final int widgetOut = R.anim.widget_out;

        private Events() {
        }
    }

    /**
     * View ids for findViewById on an inflated layout or view tree. R ids are shared across all
     * layouts, so the same id may appear in several of them, and findViewById returns the first
     * match in the tree it searches, or null when the tree lacks the id.
     */
    public static final class IdRes {
        public static final int song_search_list = R.id.song_search_list;
        public static final int song_search_input = R.id.song_search_input;
        public static final int signed_song_list = R.id.signed_song_list;
        public static final int signed_song_progress = R.id.signed_song_progress;
        public static final int song_list_search = R.id.song_list_search;
        public static final int song_list_list = R.id.song_list_list;
        /**
         * song_list_unaccept here is a view id from R.id. A field of the same name in StringRes is
         * a string from R.string, with a different value, so the holder name decides which
         * resource a reference means.
         */
        public static final int song_list_unaccept = R.id.song_list_unaccept;
        public static final int song_rank_more = R.id.song_rank_more;
        public static final int song_hour_list = R.id.song_hour_list;
        public static final int action_button = R.id.action_button;
        public static final int avatar = R.id.avatar;
        public static final int brain_detain_background = R.id.brain_detain_background;
        public static final int brain_detain_close = R.id.brain_detain_close;
        public static final int brain_detain_confirm = R.id.brain_detain_confirm;
        public static final int brain_detain_confirm_image = R.id.brain_detain_confirm_image;
        public static final int brain_detain_countdown = R.id.brain_detain_countdown;
        public static final int brain_detain_tip = R.id.brain_detain_tip;
        public static final int cast_screen_button = R.id.cast_screen_button;
        public static final int common_list_view = R.id.common_list_view;
        public static final int common_loading_view = R.id.common_loading_view;
        public static final int confirm_button = R.id.confirm_button;
        public static final int content_view = R.id.content_view;
        public static final int contract_age = R.id.contract_age;
        public static final int contract_avatar = R.id.contract_avatar;
        public static final int contract_friend = R.id.contract_friend;
        public static final int contract_live = R.id.contract_live;
        public static final int contract_nickname = R.id.contract_nickname;
        public static final int contract_online = R.id.contract_online;
        public static final int contract_rich_level = R.id.contract_rich_level;
        public static final int contract_star_level = R.id.contract_star_level;
        public static final int coupon_discount = R.id.coupon_discount;
        public static final int coupon_entry = R.id.coupon_entry;
        public static final int coupon_help_button = R.id.coupon_help_button;
        public static final int coupon_status = R.id.coupon_status;
        public static final int delegateContainer = R.id.delegate_container;
        public static final int discount_row = R.id.discount_row;
        public static final int empty_image = R.id.empty_image;
        public static final int empty_text = R.id.empty_text;
        public static final int entry_button = R.id.entry_button;
        public static final int error_view = R.id.error_view;
        public static final int finishButton = R.id.finish_button;
        public static final int first_charge_icon = R.id.first_charge_icon;
        public static final int fly_screen_full_container = R.id.fly_screen_full_container;
        public static final int fly_screen_layout = R.id.fly_screen_layout;
        public static final int fly_screen_stub = R.id.fly_screen_stub;
        /**
         * The fly screen tracks are numbered 1 to 3, while the luck_box sets below are numbered 0
         * to 2. A zero-based loop index i maps to fly_screen_track_(i+1) but to luck_box_name_i,
         * for example index 0 to fly_screen_track_1 and luck_box_name_0.
         */
        public static final int fly_screen_track_1 = R.id.fly_screen_track_1;
        public static final int fly_screen_track_2 = R.id.fly_screen_track_2;
        public static final int fly_screen_track_3 = R.id.fly_screen_track_3;
        public static final int followGuideClose = R.id.follow_guide_close;
        public static final int followGuideEmpty = R.id.follow_guide_empty;
        public static final int followGuideList = R.id.follow_guide_list;
        public static final int followGuideTitle = R.id.follow_guide_title;
        public static final int goldRecordContent = R.id.gold_record_content;
        public static final int goldRecordName = R.id.gold_record_name;
        public static final int goldRecordNum = R.id.gold_record_num;
        public static final int goldRecordTag = R.id.gold_record_tag;
        public static final int goldRecordTime = R.id.gold_record_time;
        public static final int gold_record_empty = R.id.gold_record_empty;
        public static final int gold_record_list = R.id.gold_record_list;
        public static final int help = R.id.help;
        public static final int hotSongEntry = R.id.hot_song_entry;
        public static final int intimacy_intro_entry = R.id.intimacy_intro_entry;
        public static final int key_shortage_cancel = R.id.key_shortage_cancel;
        public static final int key_shortage_checkbox = R.id.key_shortage_checkbox;
        public static final int key_shortage_content = R.id.key_shortage_content;
        public static final int key_shortage_ok = R.id.key_shortage_ok;
        public static final int kucy_title_header_divider = R.id.kucy_title_header_divider;
        public static final int kucy_title_header_empty = R.id.kucy_title_header_empty;
        public static final int kucy_title_header_text = R.id.kucy_title_header_text;
        public static final int kucy_title_icon_desc = R.id.kucy_title_icon_desc;
        public static final int kucy_title_icon_image = R.id.kucy_title_icon_image;
        public static final int kucy_title_wear_button = R.id.kucy_title_wear_button;
        public static final int kucy_title_wear_desc = R.id.kucy_title_wear_desc;
        public static final int kucy_title_wear_expire = R.id.kucy_title_wear_expire;
        public static final int kucy_title_wear_image = R.id.kucy_title_wear_image;
        public static final int landscape_switch_button = R.id.landscape_switch_button;
        public static final int levelIcon = R.id.level_icon;
        public static final int levelLayout = R.id.level_layout;
        public static final int list_state_icon = R.id.list_state_icon;
        public static final int list_state_message = R.id.list_state_message;
        public static final int loading_container = R.id.loading_container;
        public static final int loading_layout = R.id.loading_layout;
        public static final int loading_text = R.id.loading_text;
        public static final int loading_view = R.id.loading_view;
        /**
         * Seven parallel sets of three follow: action_icon, cost, name, slot_frame, slot_image,
         * key_count and intro_slot, each suffixed _0 to _2. Views with the same suffix belong to
         * the same box only by name; nothing here ties them together. Changing the box count means
         * adding a field to every set, plus the matching icons in DrawableRes and the names and
         * prizes in StringRes.
         */
        public static final int luck_box_action_icon_0 = R.id.luck_box_action_icon_0;
        public static final int luck_box_action_icon_1 = R.id.luck_box_action_icon_1;
        public static final int luck_box_action_icon_2 = R.id.luck_box_action_icon_2;
        public static final int luck_box_coin = R.id.luck_box_coin;
        public static final int luck_box_cost_0 = R.id.luck_box_cost_0;
        public static final int luck_box_cost_1 = R.id.luck_box_cost_1;
        public static final int luck_box_cost_2 = R.id.luck_box_cost_2;
        public static final int luck_box_intro_cost = R.id.luck_box_intro_cost;
        public static final int luck_box_intro_desc = R.id.luck_box_intro_desc;
        public static final int luck_box_intro_icon = R.id.luck_box_intro_icon;
        public static final int luck_box_intro_known = R.id.luck_box_intro_known;
        public static final int luck_box_intro_name = R.id.luck_box_intro_name;
        public static final int luck_box_intro_prize = R.id.luck_box_intro_prize;
        public static final int luck_box_intro_slot_0 = R.id.luck_box_intro_slot_0;
        public static final int luck_box_intro_slot_1 = R.id.luck_box_intro_slot_1;
        public static final int luck_box_intro_slot_2 = R.id.luck_box_intro_slot_2;
        public static final int luck_box_key_count_0 = R.id.luck_box_key_count_0;
        public static final int luck_box_key_count_1 = R.id.luck_box_key_count_1;
        public static final int luck_box_key_count_2 = R.id.luck_box_key_count_2;
        public static final int luck_box_key_one = R.id.luck_box_key_one;
        public static final int luck_box_key_ten = R.id.luck_box_key_ten;
        public static final int luck_box_key_two_hundred = R.id.luck_box_key_two_hundred;
        public static final int luck_box_loading = R.id.luck_box_loading;
        public static final int luck_box_name_0 = R.id.luck_box_name_0;
        public static final int luck_box_name_1 = R.id.luck_box_name_1;
        public static final int luck_box_name_2 = R.id.luck_box_name_2;
        public static final int luck_box_question = R.id.luck_box_question;
        public static final int luck_box_recharge = R.id.luck_box_recharge;
        public static final int luck_box_slot_frame_0 = R.id.luck_box_slot_frame_0;
        public static final int luck_box_slot_frame_1 = R.id.luck_box_slot_frame_1;
        public static final int luck_box_slot_frame_2 = R.id.luck_box_slot_frame_2;
        public static final int luck_box_slot_image_0 = R.id.luck_box_slot_image_0;
        public static final int luck_box_slot_image_1 = R.id.luck_box_slot_image_1;
        public static final int luck_box_slot_image_2 = R.id.luck_box_slot_image_2;
        public static final int luck_box_tip_text = R.id.luck_box_tip_text;
        public static final int menuHotSong = R.id.menu_hot_song;
        public static final int menuList = R.id.menu_list;
        public static final int menuRecentSong = R.id.menu_recent_song;
        public static final int moveToTop = R.id.move_to_top;
        public static final int msg_content = R.id.msg_content;
        public static final int msg_text = R.id.msg_text;
        public static final int multiIconHint = R.id.multi_icon_hint;
        public static final int multiIconLayout = R.id.multi_icon_layout;
        public static final int mySongList = R.id.my_song_list;
        public static final int mySongListFooter = R.id.my_song_list_footer;
        public static final int mySongListHeader = R.id.my_song_list_header;
        public static final int nickName = R.id.nick_name;
        public static final int official_share_grid = R.id.official_share_grid;
        public static final int perspective_button = R.id.perspective_button;
        public static final int pop_content = R.id.pop_content;
        public static final int pop_copy = R.id.pop_copy;
        public static final int pop_delete = R.id.pop_delete;
        public static final int pop_divider = R.id.pop_divider;
        public static final int poster_close_button = R.id.poster_close_button;
        public static final int poster_portrait_image = R.id.poster_portrait_image;
        public static final int poster_privilege_text = R.id.poster_privilege_text;
        public static final int poster_save_button = R.id.poster_save_button;
        public static final int poster_title_text = R.id.poster_title_text;
        public static final int preset_song_accept_count = R.id.preset_song_accept_count;
        public static final int preset_song_accept_layout = R.id.preset_song_accept_layout;
        public static final int preset_song_action = R.id.preset_song_action;
        public static final int preset_song_cover = R.id.preset_song_cover;
        public static final int preset_song_name = R.id.preset_song_name;
        public static final int preset_song_new_icon = R.id.preset_song_new_icon;
        public static final int preset_song_original_icon = R.id.preset_song_original_icon;
        public static final int preset_song_play_area = R.id.preset_song_play_area;
        public static final int preset_song_rating_bar = R.id.preset_song_rating_bar;
        public static final int preset_song_score = R.id.preset_song_score;
        public static final int preset_song_score_layout = R.id.preset_song_score_layout;
        public static final int preset_song_singer = R.id.preset_song_singer;
        public static final int preset_song_spacer = R.id.preset_song_spacer;
        public static final int price_row = R.id.price_row;
        public static final int qr_code_image = R.id.qr_code_image;
        public static final int rating_bar = R.id.rating_bar;
        public static final int reDownload = R.id.re_download;
        public static final int recentSongEntry = R.id.recent_song_entry;
        public static final int recommend_anchor_layout = R.id.recommend_anchor_layout;
        public static final int recommend_anchor_stub = R.id.recommend_anchor_stub;
        public static final int recommend_voice_view = R.id.recommend_voice_view;
        public static final int remove_song_layout = R.id.remove_song_layout;
        public static final int restrict_gift_countdown = R.id.restrict_gift_countdown;
        public static final int restrict_gift_image = R.id.restrict_gift_image;
        public static final int restrict_gift_layout = R.id.restrict_gift_layout;
        public static final int restrict_gift_limit_price = R.id.restrict_gift_limit_price;
        public static final int restrict_gift_original_price = R.id.restrict_gift_original_price;
        public static final int restrict_gift_timer_layout = R.id.restrict_gift_timer_layout;
        public static final int richLevelIcon = R.id.rich_level_icon;
        public static final int scroll_container = R.id.scroll_container;
        public static final int searchButton = R.id.search_button;
        public static final int searchInput = R.id.search_input;
        public static final int searchResultContainer = R.id.search_result_container;
        public static final int searchSongList = R.id.search_song_list;
        public static final int searchTipList = R.id.search_tip_list;
        public static final int search_banner_detail = R.id.search_banner_detail;
        public static final int search_banner_img = R.id.search_banner_img;
        public static final int search_banner_layout = R.id.search_banner_layout;
        public static final int search_banner_title = R.id.search_banner_title;
        public static final int search_function_img = R.id.search_function_img;
        public static final int search_function_title = R.id.search_function_title;
        public static final int search_item_anim_view = R.id.search_item_anim_view;
        public static final int search_result_list = R.id.search_result_list;
        public static final int share_content = R.id.share_content;
        public static final int share_grid = R.id.share_grid;
        public static final int share_image = R.id.share_image;
        public static final int share_item_icon = R.id.share_item_icon;
        public static final int share_item_name = R.id.share_item_name;
        public static final int share_pager = R.id.share_pager;
        public static final int side_cancel = R.id.side_cancel;
        public static final int side_share_grid = R.id.side_share_grid;
        public static final int signGoldNum = R.id.sign_gold_num;
        public static final int singing_list = R.id.singing_list;
        public static final int singing_list_bg = R.id.singing_list_bg;
        public static final int slideFadeFlipper = R.id.slide_fade_flipper;
        /**
         * slideImageA and B and slideSubTitleA and B come in A/B pairs next to the flipper ids
         * slideFadeFlipper and slideSubTitleFlipper. Code that alternates between the pair needs
         * both halves present in the inflated layout.
         */
        public static final int slideImageA = R.id.slide_image_a;
        public static final int slideImageB = R.id.slide_image_b;
        public static final int slideSubTitleA = R.id.slide_sub_title_a;
        public static final int slideSubTitleB = R.id.slide_sub_title_b;
        public static final int slideSubTitleFlipper = R.id.slide_sub_title_flipper;
        public static final int slideTitle = R.id.slide_title;
        public static final int songListMenuButton = R.id.song_list_menu_button;
        public static final int song_action = R.id.song_action;
        public static final int song_cover = R.id.song_cover;
        public static final int song_detail_album_cover = R.id.song_detail_album_cover;
        public static final int song_detail_back = R.id.song_detail_back;
        public static final int song_detail_content = R.id.song_detail_content;
        public static final int song_detail_info_container = R.id.song_detail_info_container;
        public static final int song_detail_no_song = R.id.song_detail_no_song;
        public static final int song_detail_order_button = R.id.song_detail_order_button;
        public static final int song_detail_point_count = R.id.song_detail_point_count;
        public static final int song_detail_recycler_view = R.id.song_detail_recycler_view;
        public static final int song_detail_score = R.id.song_detail_score;
        public static final int song_detail_singer_name = R.id.song_detail_singer_name;
        public static final int song_detail_song_name = R.id.song_detail_song_name;
        public static final int song_hour_back = R.id.song_hour_back;
        public static final int song_index = R.id.song_index;
        public static final int song_name = R.id.song_name;
        public static final int song_price = R.id.song_price;
        public static final int song_sing_count = R.id.song_sing_count;
        public static final int song_singer = R.id.song_singer;
        public static final int song_tag_layout = R.id.song_tag_layout;
        public static final int song_type_title = R.id.song_type_title;
        public static final int suspendClose = R.id.suspend_close;
        public static final int suspendFlipper = R.id.suspend_flipper;
        /**
         * suspendPageA and suspendPageB form a similar A/B pair next to suspendFlipper; both are
         * looked up in the same tree as the flipper.
         */
        public static final int suspendPageA = R.id.suspend_page_a;
        public static final int suspendPageB = R.id.suspend_page_b;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tag_item_text = R.id.tag_item_text;
        public static final int tag_layout = R.id.tag_layout;
        public static final int tag_scroll = R.id.tag_scroll;
        /**
         * Two parallel id sets share suffixes: tank_dialog_gift_* and tank_gift_*. They are not
         * identical. Only the dialog set has price and remain, while only the tank_gift set has
         * head, info_layout and remain_tip. Looking up an id from one set in a tree that holds
         * only the other returns null.
         */
        public static final int tank_dialog_gift_count = R.id.tank_dialog_gift_count;
        public static final int tank_dialog_gift_desc = R.id.tank_dialog_gift_desc;
        public static final int tank_dialog_gift_image = R.id.tank_dialog_gift_image;
        public static final int tank_dialog_gift_minus = R.id.tank_dialog_gift_minus;
        public static final int tank_dialog_gift_name = R.id.tank_dialog_gift_name;
        public static final int tank_dialog_gift_plus = R.id.tank_dialog_gift_plus;
        public static final int tank_dialog_gift_price = R.id.tank_dialog_gift_price;
        public static final int tank_dialog_gift_remain = R.id.tank_dialog_gift_remain;
        public static final int tank_dialog_gift_send = R.id.tank_dialog_gift_send;
        public static final int tank_dialog_gift_send_text = R.id.tank_dialog_gift_send_text;
        public static final int tank_gift_count = R.id.tank_gift_count;
        public static final int tank_gift_desc = R.id.tank_gift_desc;
        public static final int tank_gift_head = R.id.tank_gift_head;
        public static final int tank_gift_image = R.id.tank_gift_image;
        public static final int tank_gift_info_layout = R.id.tank_gift_info_layout;
        public static final int tank_gift_minus = R.id.tank_gift_minus;
        public static final int tank_gift_name = R.id.tank_gift_name;
        public static final int tank_gift_plus = R.id.tank_gift_plus;
        public static final int tank_gift_remain_tip = R.id.tank_gift_remain_tip;
        public static final int tank_gift_send = R.id.tank_gift_send;
        public static final int tank_gift_send_text = R.id.tank_gift_send_text;
        public static final int taskActionButton = R.id.task_action_button;
        public static final int taskExpandText = R.id.task_expand_text;
        public static final int taskName = R.id.task_name;
        public static final int taskStageBottomLine = R.id.task_stage_bottom_line;
        public static final int taskStageCoinIcon = R.id.task_stage_coin_icon;
        public static final int taskStageCoinText = R.id.task_stage_coin_text;
        public static final int taskStageContent = R.id.task_stage_content;
        public static final int taskStageDot = R.id.task_stage_dot;
        public static final int taskStageFinishedMark = R.id.task_stage_finished_mark;
        public static final int taskStageIndicator = R.id.task_stage_indicator;
        public static final int taskStageList = R.id.task_stage_list;
        public static final int taskStagePerformingLabel = R.id.task_stage_performing_label;
        public static final int taskStageText = R.id.task_stage_text;
        public static final int taskStageTopLine = R.id.task_stage_top_line;
        public static final int task_center_balance = R.id.task_center_balance;
        public static final int task_center_empty = R.id.task_center_empty;
        public static final int task_center_gold_bg = R.id.task_center_gold_bg;
        public static final int task_center_gold_record = R.id.task_center_gold_record;
        public static final int task_center_group_container = R.id.task_center_group_container;
        public static final int task_center_help = R.id.task_center_help;
        public static final int task_center_hourly_box = R.id.task_center_hourly_box;
        public static final int task_center_loading = R.id.task_center_loading;
        public static final int task_center_sign_group = R.id.task_center_sign_group;
        public static final int task_center_today_earn = R.id.task_center_today_earn;
        /**
         * tip_text here and tip_text in the lowercase id holder both copy R.id.tip_text, so they
         * are equal; either name finds the same view in a given tree.
         */
        public static final int tip_arrow = R.id.tip_arrow;
        public static final int tip_container = R.id.tip_container;
        public static final int tip_text = R.id.tip_text;
        public static final int userInfoLayout = R.id.user_info_layout;
        public static final int view_pager = R.id.view_pager;
        public static final int voice_duration = R.id.voice_duration;
        public static final int voice_icon = R.id.voice_icon;
        public static final int voice_unread_dot = R.id.voice_unread_dot;

        private IdRes() {
        }
    }

    /**
     * Layout ids for LayoutInflater.inflate, setContentView or ViewStub. The same caution about
     * camelCase names applies: followGuideDialog, for instance, holds
     * R.layout.follow_guide_dialog.
     */
    public static final class LayoutRes {
        public static final int song_search_tab = R.layout.song_search_tab;
        public static final int signed_song_view = R.layout.signed_song_view;
        public static final int song_list_view = R.layout.song_list_view;
        public static final int song_rank_view = R.layout.song_rank_view;
        public static final int song_hour_tab = R.layout.song_hour_tab;
        public static final int bottomMenuPanel = R.layout.bottom_menu_panel;
        public static final int brain_detain_dialog = R.layout.brain_detain_dialog;
        public static final int coupon_tip_popup = R.layout.coupon_tip_popup;
        public static final int double_text_item = R.layout.double_text_item;
        public static final int dropDownPopup = R.layout.drop_down_popup;
        public static final int followGuideDialog = R.layout.follow_guide_dialog;
        public static final int fx_msg_chat_pop = R.layout.fx_msg_chat_pop;
        public static final int fx_msg_contract_item = R.layout.fx_msg_contract_item;
        public static final int game_invite_item = R.layout.game_invite_item;
        public static final int goldRecordHintItem = R.layout.gold_record_hint_item;
        public static final int goldRecordItem = R.layout.gold_record_item;
        public static final int im_message_item = R.layout.im_message_item;
        public static final int item_preset_song = R.layout.item_preset_song;
        public static final int item_song = R.layout.item_song;
        public static final int kucy_user_title_header_item = R.layout.kucy_user_title_header_item;
        public static final int kucy_user_title_icon_item = R.layout.kucy_user_title_icon_item;
        public static final int kucy_user_title_wear_item = R.layout.kucy_user_title_wear_item;
        public static final int list_loading = R.layout.list_loading;
        public static final int list_state = R.layout.list_state;
        public static final int luck_box_intro = R.layout.luck_box_intro;
        public static final int luck_box_key_shortage_dialog = R.layout.luck_box_key_shortage_dialog;
        public static final int luck_box_panel = R.layout.luck_box_panel;
        public static final int luck_box_tip = R.layout.luck_box_tip;
        public static final int msg_center_item = R.layout.msg_center_item;
        public static final int msg_chat_item = R.layout.msg_chat_item;
        public static final int official_share_dialog = R.layout.official_share_dialog;
        public static final int pick_song_price_tab = R.layout.pick_song_price_tab;
        public static final int poster_save_dialog = R.layout.poster_save_dialog;
        public static final int preset_song_menu_popup = R.layout.preset_song_menu_popup;
        public static final int private_message_item = R.layout.private_message_item;
        public static final int recommend_message_item = R.layout.recommend_message_item;
        public static final int round_image_item = R.layout.round_image_item;
        public static final int search_function_item = R.layout.search_function_item;
        public static final int share_dialog_guests = R.layout.share_dialog_guests;
        public static final int share_dialog_single = R.layout.share_dialog_single;
        public static final int share_grid_dialog = R.layout.share_grid_dialog;
        public static final int share_item = R.layout.share_item;
        public static final int share_side_dialog = R.layout.share_side_dialog;
        public static final int short_video_box_item = R.layout.short_video_box_item;
        public static final int signGoldNumItem = R.layout.sign_gold_num_item;
        public static final int singing_list_tab = R.layout.singing_list_tab;
        public static final int slideWidget = R.layout.slide_widget;
        public static final int songListMenuDialog = R.layout.song_list_menu_dialog;
        public static final int songListMenuEntry = R.layout.song_list_menu_entry;
        public static final int songMenuPopup = R.layout.song_menu_popup;
        public static final int song_detail_tab = R.layout.song_detail_tab;
        public static final int song_order_tab = R.layout.song_order_tab;
        public static final int suspendWidget = R.layout.suspend_widget;
        public static final int system_message_item = R.layout.system_message_item;
        public static final int tank_gift_detail_dialog = R.layout.tank_gift_detail_dialog;
        public static final int tank_gift_panel = R.layout.tank_gift_panel;
        public static final int taskExpandItem = R.layout.task_expand_item;
        public static final int taskItem = R.layout.task_item;
        public static final int taskStageItem = R.layout.task_stage_item;
        public static final int task_center_activity = R.layout.task_center_activity;
        public static final int task_center_group_item = R.layout.task_center_group_item;
        public static final int task_center_overlay = R.layout.task_center_overlay;
        public static final int task_gold_record_activity = R.layout.task_gold_record_activity;

        private LayoutRes() {
        }
    }

    /**
     * String ids, read through getString or getText, or passed to a setText overload taking a
     * resource id. The same field names can exist in IdRes with other values, as with
     * song_list_unaccept.
     */
    public static final class StringRes {
        public static final int song_list_unaccept = R.string.song_list_unaccept;
        public static final int coin_not_enough = R.string.coin_not_enough;
        public static final int anchor_nickname = R.string.anchor_nickname;
        public static final int cancelText = R.string.cancel_text;
        public static final int coupon_help_tip = R.string.coupon_help_tip;
        public static final int download_network_error = R.string.download_network_error;
        public static final int followBoxTitle = R.string.follow_box_title;
        public static final int followGuideTitle = R.string.follow_guide_title;
        public static final int fx_req_mv_fail = R.string.fx_req_mv_fail;
        public static final int landscape_switch_blocked_tip = R.string.landscape_switch_blocked_tip;
        public static final int landscape_switch_busy_tip = R.string.landscape_switch_busy_tip;
        public static final int list_empty_message = R.string.list_empty_message;
        public static final int list_error_message = R.string.list_error_message;
        public static final int load_error = R.string.load_error;
        public static final int loading = R.string.loading;
        /**
         * Entries ending in _format are meant for getString(id, args...). The number and types of
         * the arguments are set by the placeholders in the string resource, not here, so a call
         * with the wrong arguments fails only at run time when the text is formatted.
         */
        public static final int luck_box_cost_format = R.string.luck_box_cost_format;
        public static final int luck_box_default_name_0 = R.string.luck_box_default_name_0;
        public static final int luck_box_default_name_1 = R.string.luck_box_default_name_1;
        public static final int luck_box_default_name_2 = R.string.luck_box_default_name_2;
        public static final int luck_box_key_count_format = R.string.luck_box_key_count_format;
        public static final int luck_box_key_shortage_format = R.string.luck_box_key_shortage_format;
        public static final int luck_box_nick_format = R.string.luck_box_nick_format;
        public static final int luck_box_opening = R.string.luck_box_opening;
        public static final int luck_box_prize_0 = R.string.luck_box_prize_0;
        public static final int luck_box_prize_1 = R.string.luck_box_prize_1;
        public static final int luck_box_prize_2 = R.string.luck_box_prize_2;
        public static final int mobile_song_request_success = R.string.mobile_song_request_success;
        public static final int mv_request_success = R.string.mv_request_success;
        public static final int network_dialog_message = R.string.network_dialog_message;
        public static final int network_dialog_title = R.string.network_dialog_title;
        public static final int network_error = R.string.network_error;
        public static final int no_network_text = R.string.no_network_text;
        public static final int no_network_tip = R.string.no_network_tip;
        public static final int pick_mv_title = R.string.pick_mv_title;
        public static final int pick_song_title = R.string.pick_song_title;
        public static final int poster_level_26_title = R.string.poster_level_26_title;
        public static final int poster_level_title_format = R.string.poster_level_title_format;
        public static final int poster_privilege_prefix = R.string.poster_privilege_prefix;
        public static final int preset_song_accept_count_format = R.string.preset_song_accept_count_format;
        public static final int recentVisitorTitle = R.string.recent_visitor_title;
        public static final int redownloadDialogMessage = R.string.redownload_dialog_message;
        public static final int searchEmptyText = R.string.search_empty_text;
        public static final int searchText = R.string.search_text;
        public static final int search_error_tip = R.string.search_error_tip;
        public static final int singing_list_title = R.string.singing_list_title;
        public static final int song_request_fail = R.string.song_request_fail;
        public static final int song_request_success = R.string.song_request_success;
        public static final int tank_gift_remain_tip = R.string.tank_gift_remain_tip;
        public static final int task_center_title = R.string.task_center_title;
        public static final int task_center_today_earn = R.string.task_center_today_earn;
        public static final int task_gold_record_title = R.string.task_gold_record_title;

        private StringRes() {
        }
    }

    /**
     * Style and theme ids, passed where a style resource is taken, such as the themeResId of a
     * Dialog constructor like RedLoadingDialog's. A wrong holder's id here is still an int and
     * compiles, but does not resolve as a style.
     */
    public static final class StyleRes {
        public static final int bottomWindowAnimation = R.style.bottom_window_animation;
        /**
         * dialog_anim, dialog_animation, dialog_style and dialog_theme are four distinct resources
         * despite their close names. Swapping one for another compiles and applies a different
         * style.
         */
        public static final int dialog_anim = R.style.dialog_anim;
        public static final int dialog_animation = R.style.dialog_animation;
        public static final int dialog_style = R.style.dialog_style;
        public static final int dialog_theme = R.style.dialog_theme;
        public static final int guideDialogStyle = R.style.guide_dialog_style;
        public static final int rightSideWindowAnimation = R.style.right_side_window_animation;
        public static final int share_dialog = R.style.share_dialog;
        public static final int side_dialog = R.style.side_dialog;
        public static final int songListMenuDialog = R.style.song_list_menu_dialog;
        public static final int tank_gift_dialog = R.style.tank_gift_dialog;

        private StyleRes() {
        }
    }

    /**
     * The lowercase holders, color, drawable, id, layout and style, sit beside the camel-case ones
     * and read from the same R classes; the car_* entries are found only here. Their names match
     * R's own nested classes, so an R.color.x or R.id.x reference turns into a ResIds one by
     * changing only the outer class, provided the field exists.
     */
    public static final class color {
        public static final int car_image_placeholder = R.color.car_image_placeholder;
        public static final int car_num_char_text = R.color.car_num_char_text;

        private color() {
        }
    }

    /**
     * Holds one drawable, car_num_char_bg, which is in neither DrawableIds nor DrawableRes.
     */
    public static final class drawable {
        public static final int car_num_char_bg = R.drawable.car_num_char_bg;

        private drawable() {
        }
    }

    /**
     * Besides the car and progress ids, this holder repeats tip_text, equal to IdRes.tip_text
     * because both copy R.id.tip_text.
     */
    public static final class id {
        public static final int add_value_text = R.id.add_value_text;
        public static final int car_image = R.id.car_image;
        public static final int car_num_container = R.id.car_num_container;
        public static final int car_num_layout = R.id.car_num_layout;
        public static final int progress_bar = R.id.progress_bar;
        public static final int progress_layout = R.id.progress_layout;
        public static final int remain_text = R.id.remain_text;
        public static final int sender_name_text = R.id.sender_name_text;
        public static final int tip_text = R.id.tip_text;

        private id() {
        }
    }

    /**
     * Holds one layout, car_upgrade_dialog, which LayoutRes lacks.
     */
    public static final class layout {
        public static final int car_upgrade_dialog = R.layout.car_upgrade_dialog;

        private layout() {
        }
    }

    /**
     * Holds one style, car_upgrade_dialog_theme, which StyleRes lacks.
     */
    public static final class style {
        public static final int car_upgrade_dialog_theme = R.style.car_upgrade_dialog_theme;

        private style() {
        }
    }

    /**
     * The outer class is never instantiated either; every value is reached statically through the
     * class name or a holder.
     */
    private ResIds() {
    }
}
