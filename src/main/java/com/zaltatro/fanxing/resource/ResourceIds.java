/*
 * Holds resource id constants for this package's code, grouped by R type into nested holders, with
 * each field copied from the generated R class. Several R types appear in more than one holder:
 * ColorRes and color, DimenIds and dimen, DrawableRes and drawable, IdRes and id, LayoutIds and
 * layout, and StringIds, StringRes, Strings and string. A few ids appear twice under different
 * spellings. The class shares its simple name with com.zaltatro.fanxing.res.ResourceIds, so a file
 * using both must qualify one of them.
 */
package com.zaltatro.fanxing.resource;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class ResourceIds {

    /**
     * Color ids. Context.getColor or ContextCompat.getColor turns one into an ARGB value; setters
     * such as TextView.setTextColor(int) read their argument as a color, not as an id.
     */
    public static final class ColorRes {
        /**
         * Each value here is assigned when resources are compiled and may change between builds,
         * so anything saved or sent elsewhere should carry the resource name rather than this int.
         */
        public static final int comment_text_highlight = R.color.comment_text_highlight;
        public static final int compact_panel_bg_highlight = R.color.compact_panel_bg_highlight;
        /**
         * coverPlaceholder and cover_placeholder on the next line are one id,
         * R.color.cover_placeholder, which res.ResourceIds.color.coverPlaceholder also holds.
         */
        public static final int coverPlaceholder = R.color.cover_placeholder;
        public static final int cover_placeholder = R.color.cover_placeholder;
        /**
         * cover_placeholder_highlight is its own R.color entry, so switching between it and
         * cover_placeholder means passing a different id.
         */
        public static final int cover_placeholder_highlight = R.color.cover_placeholder_highlight;
        public static final int desc_normal_text = R.color.desc_normal_text;
        public static final int divider_highlight = R.color.divider_highlight;
        public static final int fa_coupon_hint_color = R.color.fa_coupon_hint_color;
        public static final int fa_coupon_selected_color = R.color.fa_coupon_selected_color;
        /**
         * footerBackground and footerText alias footer_background and footer_text.
         * IdRes.footerText below has the same Java name but is a view id of another R type, so the
         * two constants are unrelated ints.
         */
        public static final int footerBackground = R.color.footer_background;
        public static final int footerText = R.color.footer_text;
        public static final int highlight_text = R.color.highlight_text;
        public static final int itemDivider = R.color.item_divider;
        public static final int label_normal_text = R.color.label_normal_text;
        public static final int level_tip_highlight = R.color.level_tip_highlight;
        public static final int radioCoverPlaceholder = R.color.radio_cover_placeholder;
        public static final int search_divider = R.color.search_divider;
        public static final int sign_dialog_confirm_text = R.color.sign_dialog_confirm_text;
        public static final int tab_text_normal = R.color.tab_text_normal;
        public static final int tab_text_selected = R.color.tab_text_selected;
        public static final int title_inactive_text = R.color.title_inactive_text;
        public static final int title_normal_text = R.color.title_normal_text;
        public static final int title_pending_text = R.color.title_pending_text;
        public static final int upload_failed_text = R.color.upload_failed_text;
        public static final int uploading_text = R.color.uploading_text;

        private ColorRes() {
        }
    }

    /**
     * Dimension ids in camelCase that alias item_horizontal_gap, item_horizontal_padding and
     * item_vertical_padding. getDimensionPixelSize rounds each to pixels for the current density,
     * while getDimensionPixelOffset truncates instead.
     */
    public static final class DimenIds {
        public static final int itemHorizontalGap = R.dimen.item_horizontal_gap;
        public static final int itemHorizontalPadding = R.dimen.item_horizontal_padding;
        public static final int itemVerticalPadding = R.dimen.item_vertical_padding;

        private DimenIds() {
        }
    }

    /**
     * Drawable ids. Most keep the R name, and the camelCase ones, such as galleryPhotoPlaceholder,
     * moreOfflineIcon, negativeReportBackground, partyRoomRequest and singerLevelIcon, map to the
     * snake_case form.
     */
    public static final class DrawableRes {
        /**
         * collected and uncollected each have a compact_ counterpart that is a separate drawable,
         * and only the uncollected one also has a compact _highlight form here.
         */
        public static final int collected = R.drawable.collected;
        public static final int compact_collected = R.drawable.compact_collected;
        public static final int compact_icon_highlight = R.drawable.compact_icon_highlight;
        public static final int compact_uncollected = R.drawable.compact_uncollected;
        public static final int compact_uncollected_highlight = R.drawable.compact_uncollected_highlight;
        /**
         * This is R.drawable.default_avatar, the same id held by the drawable group below and by
         * both avatar constants in res.ResourceIds.DrawableRes.
         */
        public static final int default_avatar = R.drawable.default_avatar;
        public static final int edit_checked = R.drawable.edit_checked;
        public static final int edit_unchecked = R.drawable.edit_unchecked;
        public static final int fa_coupon_option_bg = R.drawable.fa_coupon_option_bg;
        /**
         * The three fa_option_type icons match the three fa_option_type labels in StringRes by
         * suffix (default, first, second). The ids themselves carry no link, so code that pairs
         * them must keep the suffixes aligned.
         */
        public static final int fa_option_type_default_icon = R.drawable.fa_option_type_default_icon;
        public static final int fa_option_type_first_icon = R.drawable.fa_option_type_first_icon;
        public static final int fa_option_type_second_icon = R.drawable.fa_option_type_second_icon;
        public static final int fresh_badge_bg_highlight = R.drawable.fresh_badge_bg_highlight;
        public static final int galleryPhotoPlaceholder = R.drawable.gallery_photo_placeholder;
        public static final int helper_item_bg_inactive = R.drawable.helper_item_bg_inactive;
        public static final int helper_item_bg_normal = R.drawable.helper_item_bg_normal;
        public static final int helper_item_bg_pending = R.drawable.helper_item_bg_pending;
        public static final int label_person_card = R.drawable.label_person_card;
        /**
         * label_type_1 to label_type_5 are five separate ids whose values are not guaranteed to be
         * consecutive, so label_type_1 + 1 need not equal label_type_2, and code must not derive
         * one from another.
         */
        public static final int label_type_1 = R.drawable.label_type_1;
        public static final int label_type_2 = R.drawable.label_type_2;
        public static final int label_type_3 = R.drawable.label_type_3;
        public static final int label_type_4 = R.drawable.label_type_4;
        public static final int label_type_5 = R.drawable.label_type_5;
        public static final int moreOfflineIcon = R.drawable.more_offline_icon;
        public static final int negativeReportBackground = R.drawable.negative_report_background;
        public static final int official_singer_icon = R.drawable.official_singer_icon;
        public static final int partyRoomRequest = R.drawable.party_room_request;
        public static final int pay_type_three = R.drawable.pay_type_three;
        public static final int pay_type_two = R.drawable.pay_type_two;
        public static final int play_disabled = R.drawable.play_disabled;
        public static final int play_normal = R.drawable.play_normal;
        public static final int play_playing = R.drawable.play_playing;
        public static final int red_loading_anim = R.drawable.red_loading_anim;
        public static final int search_cursor = R.drawable.search_cursor;
        public static final int sign_dialog_confirm_bg = R.drawable.sign_dialog_confirm_bg;
        public static final int singerLevelIcon = R.drawable.singer_level_icon;
        public static final int skin_background = R.drawable.skin_background;
        public static final int skin_icon = R.drawable.skin_icon;
        public static final int skin_icon_selected = R.drawable.skin_icon_selected;
        public static final int task_icon_default = R.drawable.task_icon_default;
        public static final int task_state_button_bg = R.drawable.task_state_button_bg;
        public static final int type_badge_bg_highlight = R.drawable.type_badge_bg_highlight;
        public static final int uncollected = R.drawable.uncollected;
        public static final int vip_icon_highlight = R.drawable.vip_icon_highlight;

        private DrawableRes() {
        }
    }

    /**
     * View ids, the largest group. Each resolves only in a view tree inflated from a layout that
     * declares it; View.findViewById returns null otherwise, so callers must check the result or
     * know the layout.
     */
    public static final class IdRes {
        public static final int add_button = R.id.add_button;
        /**
         * albumItem1 to 3, mvItem1 to 3, songSheetItem1 to 3 and the top_avatar and top_badge
         * triples are separate ids. An array of the three ids lets code loop over them, since
         * their values need not be consecutive.
         */
        public static final int albumItem1 = R.id.album_item1;
        public static final int albumItem2 = R.id.album_item2;
        public static final int albumItem3 = R.id.album_item3;
        public static final int albumMore = R.id.album_more;
        public static final int albumTotal = R.id.album_total;
        /**
         * avatar, cover_image, divider, image_url_tag, level_icon, nickname, singer_icon and
         * song_name hold the same R.id values as the fields of those names in
         * res.ResourceIds.IdRes.
         */
        public static final int avatar = R.id.avatar;
        public static final int back_button = R.id.back_button;
        public static final int bottomView = R.id.bottom_view;
        public static final int btn_action = R.id.btn_action;
        public static final int btn_close = R.id.btn_close;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_watch_ad = R.id.btn_watch_ad;
        public static final int city_wheel = R.id.city_wheel;
        public static final int collect_icon = R.id.collect_icon;
        public static final int comment_count = R.id.comment_count;
        /**
         * The compact_ ids are distinct R.id entries from their unprefixed twins, such as
         * compact_play_button and play_button, so a lookup with one never finds a view that a
         * layout declares with the other.
         */
        public static final int compact_collect_icon = R.id.compact_collect_icon;
        public static final int compact_comment_count = R.id.compact_comment_count;
        public static final int compact_edit_check_icon = R.id.compact_edit_check_icon;
        public static final int compact_edit_layout = R.id.compact_edit_layout;
        public static final int compact_fresh_badge = R.id.compact_fresh_badge;
        public static final int compact_icon = R.id.compact_icon;
        public static final int compact_panel = R.id.compact_panel;
        public static final int compact_pay_type_icon = R.id.compact_pay_type_icon;
        public static final int compact_play_button = R.id.compact_play_button;
        public static final int compact_play_count = R.id.compact_play_count;
        public static final int compact_song_name = R.id.compact_song_name;
        public static final int compact_type_badge = R.id.compact_type_badge;
        public static final int compact_vip_icon = R.id.compact_vip_icon;
        public static final int confirm_button = R.id.confirm_button;
        public static final int content_count_text = R.id.content_count_text;
        public static final int content_edit = R.id.content_edit;
        public static final int cost_text = R.id.cost_text;
        public static final int countText = R.id.count_text;
        public static final int cover = R.id.cover;
        public static final int cover_image = R.id.cover_image;
        public static final int date_label = R.id.date_label;
        public static final int date_layout = R.id.date_layout;
        public static final int date_text = R.id.date_text;
        public static final int divider = R.id.divider;
        /**
         * dynamicsFragmentContainer and fragmentContainer are different ids
         * (dynamics_fragment_container and fragment_container); a fragment transaction must name
         * the container that the inflated layout actually declares.
         */
        public static final int dynamicsFragmentContainer = R.id.dynamics_fragment_container;
        public static final int dynamicsPublishGuideImage = R.id.dynamics_publish_guide_image;
        public static final int edit_check_icon = R.id.edit_check_icon;
        public static final int edit_check_layout = R.id.edit_check_layout;
        public static final int edit_layout = R.id.edit_layout;
        public static final int end_time_label = R.id.end_time_label;
        public static final int end_time_layout = R.id.end_time_layout;
        public static final int end_time_text = R.id.end_time_text;
        public static final int entryContainer = R.id.entry_container;
        public static final int extra_button = R.id.extra_button;
        public static final int extra_icon = R.id.extra_icon;
        public static final int extra_info = R.id.extra_info;
        public static final int extra_info_layout = R.id.extra_info_layout;
        public static final int extra_text = R.id.extra_text;
        public static final int fa_coupon_entrance_layout = R.id.fa_coupon_entrance_layout;
        public static final int fa_coupon_entrance_text = R.id.fa_coupon_entrance_text;
        public static final int fa_coupon_intro_icon = R.id.fa_coupon_intro_icon;
        public static final int fa_coupon_list = R.id.fa_coupon_list;
        public static final int fa_coupon_option_icon = R.id.fa_coupon_option_icon;
        public static final int fa_coupon_option_label = R.id.fa_coupon_option_label;
        public static final int fa_coupon_refresh = R.id.fa_coupon_refresh;
        public static final int fa_recharge_amount_text = R.id.fa_recharge_amount_text;
        public static final int fa_recharge_confirm_text = R.id.fa_recharge_confirm_text;
        public static final int fa_recharge_mode_text = R.id.fa_recharge_mode_text;
        public static final int feedbackEntry = R.id.feedback_entry;
        public static final int feedbackListRoot = R.id.feedback_list_root;
        public static final int follow_text = R.id.follow_text;
        public static final int followed_text = R.id.followed_text;
        public static final int footerText = R.id.footer_text;
        public static final int forecast_switch = R.id.forecast_switch;
        /**
         * Same value as res.ResourceIds.IdRes.fragment_container, since both are
         * R.id.fragment_container.
         */
        public static final int fragmentContainer = R.id.fragment_container;
        public static final int fresh_badge = R.id.fresh_badge;
        public static final int fx_dialog_button_ok = R.id.fx_dialog_button_ok;
        public static final int fx_dialog_titles = R.id.fx_dialog_titles;
        public static final int galleryPhotoImage = R.id.gallery_photo_image;
        public static final int headerAction = R.id.header_action;
        public static final int headerDivider = R.id.header_divider;
        public static final int headerMore = R.id.header_more;
        /**
         * headerTitle is R.id.header_title, the same id as header_title in the lowercase id holder
         * below.
         */
        public static final int headerTitle = R.id.header_title;
        public static final int headerTotal = R.id.header_total;
        public static final int hour_label = R.id.hour_label;
        public static final int icon = R.id.icon;
        /**
         * image_url_tag, positionTag and the tag_ ids below are plain R.id values, which
         * View.setTag(int, Object) accepts as keys; that method throws IllegalArgumentException
         * for an int that is not an application resource id.
         */
        public static final int image_url_tag = R.id.image_url_tag;
        public static final int itemWrapper = R.id.item_wrapper;
        public static final int iv_background = R.id.iv_background;
        public static final int iv_gift = R.id.iv_gift;
        public static final int label_type_indicator = R.id.label_type_indicator;
        public static final int label_type_name = R.id.label_type_name;
        public static final int layout_content = R.id.layout_content;
        public static final int layout_no_prize = R.id.layout_no_prize;
        public static final int layout_prize = R.id.layout_prize;
        public static final int level_icon = R.id.level_icon;
        public static final int liveBadgeIcon = R.id.live_badge_icon;
        public static final int liveBadgeLayout = R.id.live_badge_layout;
        public static final int live_helper_item_action = R.id.live_helper_item_action;
        public static final int live_helper_item_badge = R.id.live_helper_item_badge;
        public static final int live_helper_item_desc = R.id.live_helper_item_desc;
        public static final int live_helper_item_tips = R.id.live_helper_item_tips;
        public static final int live_helper_item_title = R.id.live_helper_item_title;
        public static final int live_icon = R.id.live_icon;
        public static final int messageButton = R.id.message_button;
        /**
         * moreButton and more_button on the next line are one id, R.id.more_button, under two
         * spellings.
         */
        public static final int moreButton = R.id.more_button;
        public static final int more_button = R.id.more_button;
        public static final int mvItem1 = R.id.mv_item1;
        public static final int mvItem2 = R.id.mv_item2;
        public static final int mvItem3 = R.id.mv_item3;
        public static final int mvMore = R.id.mv_more;
        /**
         * This is R.id.mv_title, the same id as res.ResourceIds.id.mvTitle.
         */
        public static final int mvTitle = R.id.mv_title;
        public static final int mvTotal = R.id.mv_total;
        public static final int nameText = R.id.name_text;
        /**
         * nickName (nick_name) and nickname (nickname) on the next line look alike but are two
         * distinct resources with two ids.
         */
        public static final int nickName = R.id.nick_name;
        public static final int nickname = R.id.nickname;
        public static final int normal_panel = R.id.normal_panel;
        public static final int notice_content_layout = R.id.notice_content_layout;
        public static final int notice_layout = R.id.notice_layout;
        public static final int operation_layout = R.id.operation_layout;
        public static final int overlay_view = R.id.overlay_view;
        public static final int pay_type_icon = R.id.pay_type_icon;
        public static final int playIcon = R.id.play_icon;
        public static final int play_button = R.id.play_button;
        public static final int play_count = R.id.play_count;
        public static final int positionTag = R.id.position_tag;
        public static final int province_wheel = R.id.province_wheel;
        public static final int publishButton = R.id.publish_button;
        public static final int radioCover = R.id.radio_cover;
        public static final int radioEpisodeCount = R.id.radio_episode_count;
        public static final int radioName = R.id.radio_name;
        public static final int radioPlayCount = R.id.radio_play_count;
        public static final int radioUpdateCount = R.id.radio_update_count;
        public static final int rank_icon = R.id.rank_icon;
        public static final int rank_text = R.id.rank_text;
        public static final int red_loading_image = R.id.red_loading_image;
        public static final int repeat_layout = R.id.repeat_layout;
        public static final int retry_button = R.id.retry_button;
        public static final int rich_level_tip = R.id.rich_level_tip;
        public static final int rules_text = R.id.rules_text;
        public static final int save_button = R.id.save_button;
        public static final int search_back = R.id.search_back;
        public static final int search_button = R.id.search_button;
        public static final int search_hint_container = R.id.search_hint_container;
        public static final int search_hint_list = R.id.search_hint_list;
        public static final int search_input = R.id.search_input;
        public static final int search_no_result = R.id.search_no_result;
        public static final int search_result_container = R.id.search_result_container;
        public static final int search_sticky_anchor = R.id.search_sticky_anchor;
        public static final int search_sticky_header = R.id.search_sticky_header;
        public static final int search_tab_badge = R.id.search_tab_badge;
        public static final int search_tab_layout = R.id.search_tab_layout;
        public static final int search_tab_title = R.id.search_tab_title;
        public static final int search_view_pager = R.id.search_view_pager;
        public static final int settingBackButton = R.id.setting_back_button;
        public static final int settingsButton = R.id.settings_button;
        public static final int singer_icon = R.id.singer_icon;
        public static final int songSheetItem1 = R.id.song_sheet_item1;
        public static final int songSheetItem2 = R.id.song_sheet_item2;
        public static final int songSheetItem3 = R.id.song_sheet_item3;
        public static final int songSheetMore = R.id.song_sheet_more;
        public static final int songSheetMoreIcon = R.id.song_sheet_more_icon;
        public static final int songSheetTotal = R.id.song_sheet_total;
        public static final int songView = R.id.song_view;
        public static final int song_name = R.id.song_name;
        public static final int star_icon = R.id.star_icon;
        public static final int star_level_tip = R.id.star_level_tip;
        public static final int start_time_label = R.id.start_time_label;
        public static final int start_time_layout = R.id.start_time_layout;
        public static final int start_time_text = R.id.start_time_text;
        public static final int stubView = R.id.stub_view;
        public static final int subtitle = R.id.subtitle;
        public static final int tagText = R.id.tag_text;
        public static final int tag_avatar_url = R.id.tag_avatar_url;
        public static final int tag_header_view_holder = R.id.tag_header_view_holder;
        public static final int tag_top_users_view_holder = R.id.tag_top_users_view_holder;
        public static final int tag_user_view_holder = R.id.tag_user_view_holder;
        public static final int task_item_desc = R.id.task_item_desc;
        public static final int task_item_icon = R.id.task_item_icon;
        public static final int task_item_state = R.id.task_item_state;
        public static final int task_item_title = R.id.task_item_title;
        public static final int timeText = R.id.time_text;
        public static final int title = R.id.title;
        public static final int title_view = R.id.title_view;
        public static final int topBarBack = R.id.top_bar_back;
        public static final int top_avatar_1 = R.id.top_avatar_1;
        public static final int top_avatar_2 = R.id.top_avatar_2;
        public static final int top_avatar_3 = R.id.top_avatar_3;
        public static final int top_badge_1 = R.id.top_badge_1;
        public static final int top_badge_2 = R.id.top_badge_2;
        public static final int top_badge_3 = R.id.top_badge_3;
        public static final int topicLayout = R.id.topic_layout;
        public static final int topicText = R.id.topic_text;
        public static final int tv_ad_tip = R.id.tv_ad_tip;
        public static final int tv_gift_name = R.id.tv_gift_name;
        public static final int tv_reward = R.id.tv_reward;
        public static final int tv_title = R.id.tv_title;
        public static final int type_badge = R.id.type_badge;
        public static final int upload_state = R.id.upload_state;
        public static final int videoLayout = R.id.video_layout;
        public static final int vip_icon = R.id.vip_icon;

        private IdRes() {
        }
    }

    /**
     * Layout ids, used with LayoutInflater.inflate or setContentView. The camelCase names alias
     * their snake_case R.layout entries, for example activityDynamics to activity_dynamics and
     * songItem to song_item.
     */
    public static final class LayoutIds {
        public static final int activityDynamics = R.layout.activity_dynamics;
        public static final int activityDynamicsFeedbackList = R.layout.activity_dynamics_feedback_list;
        public static final int activityDynamicsSetting = R.layout.activity_dynamics_setting;
        public static final int activityFragmentContainer = R.layout.activity_fragment_container;
        public static final int activity_search = R.layout.activity_search;
        public static final int albumSection = R.layout.album_section;
        public static final int categorySubView = R.layout.category_sub_view;
        public static final int choose_friend_page = R.layout.choose_friend_page;
        public static final int dialog_clear_search_history = R.layout.dialog_clear_search_history;
        public static final int dialog_task_luck_gift = R.layout.dialog_task_luck_gift;
        public static final int dialog_task_sign_reward = R.layout.dialog_task_sign_reward;
        public static final int dynamicsPublishGuide = R.layout.dynamics_publish_guide;
        public static final int dynamicsTopRightBar = R.layout.dynamics_top_right_bar;
        public static final int fa_coupon_option_view = R.layout.fa_coupon_option_view;
        public static final int footerItem = R.layout.footer_item;
        public static final int fragment_live_forecast_settings = R.layout.fragment_live_forecast_settings;
        public static final int fx_coupon_introduction = R.layout.fx_coupon_introduction;
        public static final int fx_recharge_coupon_popup_window = R.layout.fx_recharge_coupon_popup_window;
        public static final int galleryPhotoItem = R.layout.gallery_photo_item;
        public static final int item_search_tab = R.layout.item_search_tab;
        public static final int label_type_item = R.layout.label_type_item;
        /**
         * level_tip_popup_me, level_tip_popup_me_fans and level_tip_popup_other are three separate
         * layouts with three ids, not variants of one layout.
         */
        public static final int level_tip_popup_me = R.layout.level_tip_popup_me;
        public static final int level_tip_popup_me_fans = R.layout.level_tip_popup_me_fans;
        public static final int level_tip_popup_other = R.layout.level_tip_popup_other;
        public static final int live_helper_activity_item = R.layout.live_helper_activity_item;
        public static final int live_helper_item = R.layout.live_helper_item;
        public static final int live_helper_task_item = R.layout.live_helper_task_item;
        public static final int musicHeader = R.layout.music_header;
        public static final int mvSection = R.layout.mv_section;
        public static final int my_song_view = R.layout.my_song_view;
        public static final int radioItem = R.layout.radio_item;
        public static final int rank_list_header_item = R.layout.rank_list_header_item;
        public static final int rank_list_top_users_item = R.layout.rank_list_top_users_item;
        public static final int rank_list_user_item = R.layout.rank_list_user_item;
        public static final int red_loading_view = R.layout.red_loading_view;
        public static final int search_result_list = R.layout.search_result_list;
        public static final int search_video_result = R.layout.search_video_result;
        public static final int songItem = R.layout.song_item;
        public static final int songSheetSection = R.layout.song_sheet_section;
        public static final int topicLiveItem = R.layout.topic_live_item;

        private LayoutIds() {
        }
    }

    /**
     * Raw resource id. Resources.openRawResource returns an InputStream over the file's bytes,
     * which the caller must close, and throws Resources.NotFoundException for an id with no
     * resource.
     */
    public static final class RawRes {
        public static final int province_city = R.raw.province_city;

        private RawRes() {
        }
    }

    /**
     * String ids resolved with Context.getString. The holder a string sits in (StringIds,
     * StringRes, Strings or string) has no effect on its id.
     */
    public static final class StringIds {
        public static final int choose_friend_empty_tip = R.string.choose_friend_empty_tip;
        public static final int liveMvTitle = R.string.live_mv_title;

        private StringIds() {
        }
    }

    /**
     * Format strings such as rich_level_tip_format and star_level_tip_format are filled with
     * getString(id, args); if a string has more placeholders than arguments, the formatter throws
     * MissingFormatArgumentException.
     */
    public static final class StringRes {
        public static final int enterpriseIdentification = R.string.enterprise_identification;
        public static final int fa_option_type_default_label = R.string.fa_option_type_default_label;
        public static final int fa_option_type_first_label = R.string.fa_option_type_first_label;
        public static final int fa_option_type_second_label = R.string.fa_option_type_second_label;
        public static final int level_tip_max_level = R.string.level_tip_max_level;
        public static final int myTeam = R.string.my_team;
        public static final int rich_level_tip_format = R.string.rich_level_tip_format;
        public static final int search_keyword_empty = R.string.search_keyword_empty;
        public static final int song_add_unavailable = R.string.song_add_unavailable;
        public static final int star_level_tip_format = R.string.star_level_tip_format;
        public static final int task_sign_reward_title = R.string.task_sign_reward_title;
        public static final int task_sign_reward_video_tip = R.string.task_sign_reward_video_tip;

        private StringRes() {
        }
    }

    /**
     * NETWORK_ERROR is R.string.network_error, the same id as network_error in
     * res.ResourceIds.StringIds and res.ResourceIds.string; only the Java name differs.
     */
    public static final class Strings {
        public static final int NETWORK_ERROR = R.string.network_error;

        private Strings() {
        }
    }

    /**
     * fx_coupon_popup_window and fx_coupon_popup_window_anim are separate styles, so setting one
     * on a popup does not apply the other.
     */
    public static final class StyleRes {
        public static final int fx_coupon_popup_window = R.style.fx_coupon_popup_window;
        public static final int fx_coupon_popup_window_anim = R.style.fx_coupon_popup_window_anim;

        private StyleRes() {
        }
    }

    /**
     * The lowercase holders named after R's inner classes begin here. Inside this class a bare
     * array, color, dimen, drawable, id, layout or string means these nested classes, which is why
     * each initializer writes R. in front.
     */
    public static final class array {
        /**
         * Read with the Resources getter that matches the element type, such as getIntArray for
         * plain integers or obtainTypedArray for typed values; a TypedArray must be recycled after
         * use.
         */
        public static final int image_widths = R.array.image_widths;

        private array() {
        }
    }

    public static final class color {
        public static final int avatar_border = R.color.avatar_border;

        private color() {
        }
    }

    /**
     * Read with getDimensionPixelSize, this gives a width in pixels at the current density, not in
     * dp.
     */
    public static final class dimen {
        public static final int guest_item_width = R.dimen.guest_item_width;

        private dimen() {
        }
    }

    /**
     * default_avatar here and in DrawableRes are the same id; the other entries appear only in
     * this holder.
     */
    public static final class drawable {
        public static final int album_cover_default = R.drawable.album_cover_default;
        public static final int album_price_icon = R.drawable.album_price_icon;
        public static final int default_avatar = R.drawable.default_avatar;
        public static final int default_header_background = R.drawable.default_header_background;
        /**
         * The mode_one and mode_two icons line up with string.guest_list_mode_one_tip and
         * guest_list_mode_two_tip by name only; nothing in the ids links them.
         */
        public static final int guest_list_mode_one_icon = R.drawable.guest_list_mode_one_icon;
        public static final int guest_list_mode_two_icon = R.drawable.guest_list_mode_two_icon;

        private drawable() {
        }
    }

    /**
     * View ids that keep their R names. Apart from header_title, which equals IdRes.headerTitle,
     * none repeats an IdRes value.
     */
    public static final class id {
        public static final int album_click_area = R.id.album_click_area;
        public static final int album_cover = R.id.album_cover;
        public static final int album_cover_frame = R.id.album_cover_frame;
        public static final int album_name = R.id.album_name;
        public static final int album_price = R.id.album_price;
        public static final int guest_avatar = R.id.guest_avatar;
        public static final int guest_name = R.id.guest_name;
        public static final int header_avatar = R.id.header_avatar;
        public static final int header_container = R.id.header_container;
        public static final int header_desc = R.id.header_desc;
        public static final int header_name = R.id.header_name;
        public static final int header_title = R.id.header_title;
        public static final int label_flow_layout = R.id.label_flow_layout;
        public static final int label_title = R.id.label_title;
        public static final int more_icon = R.id.more_icon;
        public static final int more_label = R.id.more_label;
        public static final int more_primary = R.id.more_primary;
        public static final int more_secondary = R.id.more_secondary;

        private id() {
        }
    }

    /**
     * Layout ids. label_holder_item, label_item and label_title_item are three separate layouts,
     * and none of them is LayoutIds.label_type_item.
     */
    public static final class layout {
        public static final int album_item = R.layout.album_item;
        public static final int guest_list_header = R.layout.guest_list_header;
        public static final int guest_list_item = R.layout.guest_list_item;
        public static final int guest_list_more = R.layout.guest_list_more;
        public static final int guest_list_title = R.layout.guest_list_title;
        public static final int label_holder_item = R.layout.label_holder_item;
        public static final int label_item = R.layout.label_item;
        public static final int label_title_item = R.layout.label_title_item;

        private layout() {
        }
    }

    public static final class string {
        /**
         * confirm is R.string.confirm, the same id as res.ResourceIds.string.confirm.
         */
        public static final int confirm = R.string.confirm;
        public static final int guest_list_mode_one_tip = R.string.guest_list_mode_one_tip;
        public static final int guest_list_mode_two_tip = R.string.guest_list_mode_two_tip;

        private string() {
        }
    }

    /**
     * The outer class, like every nested holder above, has a private constructor and only carries
     * constants.
     */
    private ResourceIds() {
    }
}
