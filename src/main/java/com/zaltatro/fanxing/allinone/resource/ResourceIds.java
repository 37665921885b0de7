/*
 * Maps the resource names used by this package's code onto Android R values, in nested holders
 * sorted by resource kind: animations, attributes, colors, dimensions, drawables, view ids,
 * layouts, strings, styles and styleables. Every field is a static final value taken from exactly
 * one R field. There are no methods, no state shared between holders and no required order of use.
 * Several kinds are spread over more than one holder: Id, IdRes, ViewIds and id all hold R.id
 * values, and LayoutIds, LayoutRes and layout all hold layouts. As a result, one resource can be
 * reached through more than one field, and a lowercase holder reuses R's own nested-class name.
 */
package com.zaltatro.fanxing.allinone.resource;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class ResourceIds {

    /**
     * Animation ids from R.anim, the kind AnimationUtils.loadAnimation and
     * Activity.overridePendingTransition take. They come in enter and exit pairs named
     * castle_pk_tip, diy_car_panel and suspend. Each field names its R entry directly, so renaming
     * or deleting either side of a pair in the resources stops compilation here until the field is
     * updated.
     */
    public static final class AnimRes {
        public static final int castle_pk_tip_enter = R.anim.castle_pk_tip_enter;
        public static final int castle_pk_tip_exit = R.anim.castle_pk_tip_exit;
        public static final int diy_car_panel_enter = R.anim.diy_car_panel_enter;
        public static final int diy_car_panel_exit = R.anim.diy_car_panel_exit;
        /**
         * These camelCase fields map to R names with underscores: suspendHide reads
         * R.anim.suspend_hide and suspendShow reads R.anim.suspend_show. Search by the underscore
         * spelling when tracing them to their XML.
         */
        public static final int suspendHide = R.anim.suspend_hide;
        public static final int suspendShow = R.anim.suspend_show;

        private AnimRes() {
        }
    }

    /**
     * Color resource ids from R.color. Each field holds the id, not the color. A lookup such as
     * ContextCompat.getColor resolves it against the context's current configuration, which is
     * where qualified variants of one resource are picked. Passing one of these ints straight to a
     * method that expects an ARGB color still compiles, but it paints whatever color the id's bits
     * happen to form.
     */
    public static final class ColorRes {
        public static final int actionButtonHighlightText = R.color.action_button_highlight_text;
        public static final int actionButtonText = R.color.action_button_text;
        public static final int containerBackground = R.color.container_background;
        public static final int contentText = R.color.content_text;
        /**
         * coverPlaceholder and cover_placeholder both hold R.color.cover_placeholder, so either
         * name gives the same id, and changing that resource affects callers of both.
         * dynamicsCoverPlaceholder, search_cover_placeholder and videoCoverPlaceholder are
         * separate color entries, not aliases of it.
         */
        public static final int coverPlaceholder = R.color.cover_placeholder;
        public static final int cover_placeholder = R.color.cover_placeholder;
        public static final int dialog_text_highlight = R.color.dialog_text_highlight;
        public static final int dialog_text_normal = R.color.dialog_text_normal;
        public static final int diy_car_color_default = R.color.diy_car_color_default;
        public static final int diy_car_color_picker_default = R.color.diy_car_color_picker_default;
        public static final int diy_car_color_restore_default = R.color.diy_car_color_restore_default;
        public static final int diy_car_hint_text = R.color.diy_car_hint_text;
        public static final int diy_car_status_text = R.color.diy_car_status_text;
        public static final int diy_car_tab_normal_text = R.color.diy_car_tab_normal_text;
        public static final int diy_car_tab_selected_text = R.color.diy_car_tab_selected_text;
        public static final int dynamicsCoverPlaceholder = R.color.dynamics_cover_placeholder;
        public static final int empty_seat = R.color.empty_seat;
        /**
         * There are ten entry background colors: tiers 1 to 5 in a dark set and in a light set,
         * each tier its own R entry. They are separate fields, not an array, so code holding a
         * tier number has to map it to a field itself. A tier outside 1 to 5 has no color here.
         */
        public static final int enter_bg_dark_tier1 = R.color.enter_bg_dark_tier1;
        public static final int enter_bg_dark_tier2 = R.color.enter_bg_dark_tier2;
        public static final int enter_bg_dark_tier3 = R.color.enter_bg_dark_tier3;
        public static final int enter_bg_dark_tier4 = R.color.enter_bg_dark_tier4;
        public static final int enter_bg_dark_tier5 = R.color.enter_bg_dark_tier5;
        public static final int enter_bg_light_tier1 = R.color.enter_bg_light_tier1;
        public static final int enter_bg_light_tier2 = R.color.enter_bg_light_tier2;
        public static final int enter_bg_light_tier3 = R.color.enter_bg_light_tier3;
        public static final int enter_bg_light_tier4 = R.color.enter_bg_light_tier4;
        public static final int enter_bg_light_tier5 = R.color.enter_bg_light_tier5;
        /**
         * The plate end and text colors come in the same dark and light pairs as the tiers above.
         * The holder carries no mode logic, so reading the field is where one of the pair is
         * chosen.
         */
        public static final int enter_plate_end_dark = R.color.enter_plate_end_dark;
        public static final int enter_plate_end_light = R.color.enter_plate_end_light;
        public static final int enter_text_dark = R.color.enter_text_dark;
        public static final int enter_text_light = R.color.enter_text_light;
        /**
         * Day and night variants are separate resources, as with fa_emoticon_tab_text_day and
         * _night and with label_text_day and _night. Switching between them is a choice of field,
         * made apart from any configuration qualifier each resource may also have.
         */
        public static final int fa_emoticon_tab_text_day = R.color.fa_emoticon_tab_text_day;
        public static final int fa_emoticon_tab_text_night = R.color.fa_emoticon_tab_text_night;
        public static final int gift_bag_dialog_message_color = R.color.gift_bag_dialog_message_color;
        public static final int gift_bag_dialog_title_color = R.color.gift_bag_dialog_title_color;
        /**
         * gradientStart and gradientEnd read R.color.gradient_start and R.color.gradient_end.
         * These are different entries from gradient_top and gradient_bottom just below, so the two
         * pairs are not interchangeable.
         */
        public static final int gradientEnd = R.color.gradient_end;
        public static final int gradientStart = R.color.gradient_start;
        public static final int gradient_bottom = R.color.gradient_bottom;
        public static final int gradient_top = R.color.gradient_top;
        public static final int header_bg = R.color.header_bg;
        public static final int header_rank_bg = R.color.header_rank_bg;
        public static final int header_rank_text = R.color.header_rank_text;
        public static final int highlightText = R.color.highlight_text;
        public static final int highlight_video_list_dark_bg = R.color.highlight_video_list_dark_bg;
        public static final int highlight_video_list_light_bg = R.color.highlight_video_list_light_bg;
        public static final int infoSeparator = R.color.info_separator;
        public static final int kucy_title_take_off_text = R.color.kucy_title_take_off_text;
        public static final int kucy_title_wear_text = R.color.kucy_title_wear_text;
        public static final int label_text_day = R.color.label_text_day;
        public static final int label_text_night = R.color.label_text_night;
        /**
         * The limit_ colors are five separate entries: three backgrounds (clear, fullscreen and
         * portrait), a blur mask and a gift image placeholder. Other limit_ resources sit in
         * DimenRes, IdRes, StringRes and ViewIds.
         */
        public static final int limit_bg_clear = R.color.limit_bg_clear;
        public static final int limit_bg_fullscreen = R.color.limit_bg_fullscreen;
        public static final int limit_bg_portrait = R.color.limit_bg_portrait;
        public static final int limit_blur_mask = R.color.limit_blur_mask;
        public static final int limit_gift_image_placeholder = R.color.limit_gift_image_placeholder;
        public static final int listTitleHighlighted = R.color.list_title_highlighted;
        public static final int listTitleNormal = R.color.list_title_normal;
        public static final int moreTabBgNormal = R.color.more_tab_bg_normal;
        public static final int moreTabBgSpecial = R.color.more_tab_bg_special;
        public static final int nameplate_end_bg = R.color.nameplate_end_bg;
        public static final int nameplate_start_bg = R.color.nameplate_start_bg;
        public static final int nameplate_text = R.color.nameplate_text;
        public static final int night_mode_header_bg = R.color.night_mode_header_bg;
        public static final int priceText = R.color.price_text;
        public static final int search_cover_placeholder = R.color.search_cover_placeholder;
        public static final int seatInfoHighlight = R.color.seat_info_highlight;
        public static final int star_diamond_nickname = R.color.star_diamond_nickname;
        public static final int tips_background = R.color.tips_background;
        public static final int tips_text = R.color.tips_text;
        /**
         * transparent reads this app's own R.color.transparent, not android.R.color.transparent.
         * The two ids differ even if both resolve to a clear color, so comparing the ints tells
         * nothing about the colors.
         */
        public static final int transparent = R.color.transparent;
        public static final int videoCoverPlaceholder = R.color.video_cover_placeholder;

        private ColorRes() {
        }
    }

    /**
     * Dimension ids from R.dimen. Resources.getDimensionPixelSize converts the declared size to
     * whole pixels for the current display density. The id stays the same on every device, but the
     * pixel value it yields does not.
     */
    public static final class DimenRes {
        public static final int limit_top_bar_height = R.dimen.limit_top_bar_height;
        public static final int party_info_top_margin = R.dimen.party_info_top_margin;

        private DimenRes() {
        }
    }

    /**
     * Holds one drawable, kucyDefaultAvatar, read from R.drawable.kucy_default_avatar. ResIds also
     * has a DrawableIds holder without this member, so importing the wrong outer class fails at
     * compile time instead of giving another drawable.
     */
    public static final class DrawableIds {
        public static final int kucyDefaultAvatar = R.drawable.kucy_default_avatar;

        private DrawableIds() {
        }
    }

    /**
     * Drawable ids from R.drawable, to be resolved through a lookup such as
     * ContextCompat.getDrawable or handed to a setter like ImageView.setImageResource. camelCase
     * fields map to underscore R names; for example, seatInfoImagePlaceholder reads
     * R.drawable.seat_info_image_placeholder. Search by the R spelling when matching a field to
     * its file.
     */
    public static final class DrawableRes {
        public static final int actionButtonBackground = R.drawable.action_button_background;
        public static final int actionButtonHighlightBackground = R.drawable.action_button_highlight_background;
        public static final int admin_badge = R.drawable.admin_badge;
        public static final int anchor_badge = R.drawable.anchor_badge;
        public static final int audioTypeIcon = R.drawable.audio_type_icon;
        public static final int black_card_icon = R.drawable.black_card_icon;
        public static final int castle_pk_action_bg_master = R.drawable.castle_pk_action_bg_master;
        public static final int castle_pk_action_bg_normal = R.drawable.castle_pk_action_bg_normal;
        public static final int categoryIconOne = R.drawable.category_icon_one;
        public static final int categoryIconTwo = R.drawable.category_icon_two;
        public static final int channel_label_bg = R.drawable.channel_label_bg;
        public static final int chat_card_bg_day = R.drawable.chat_card_bg_day;
        public static final int chat_card_bg_night = R.drawable.chat_card_bg_night;
        public static final int chat_card_tag_bg = R.drawable.chat_card_tag_bg;
        public static final int chorus_score_star = R.drawable.chorus_score_star;
        /**
         * defaultAvatar and default_avatar both hold R.drawable.default_avatar.
         * default_user_avatar, search_avatar_default and seatPanelAvatarPlaceholder are separate
         * entries, so choosing among them changes the image shown, not just the name used.
         */
        public static final int defaultAvatar = R.drawable.default_avatar;
        public static final int defaultTypeIcon = R.drawable.default_type_icon;
        public static final int default_avatar = R.drawable.default_avatar;
        public static final int default_user_avatar = R.drawable.default_user_avatar;
        public static final int diy_car_empty_icon = R.drawable.diy_car_empty_icon;
        public static final int diy_car_load_fail = R.drawable.diy_car_load_fail;
        public static final int diy_car_page_bg = R.drawable.diy_car_page_bg;
        public static final int diy_car_part_placeholder = R.drawable.diy_car_part_placeholder;
        public static final int enter_bar_activity = R.drawable.enter_bar_activity;
        public static final int enter_bar_fans = R.drawable.enter_bar_fans;
        public static final int enter_bar_star_diamond = R.drawable.enter_bar_star_diamond;
        public static final int enter_guard_icon = R.drawable.enter_guard_icon;
        public static final int enter_identity_badge_primary = R.drawable.enter_identity_badge_primary;
        public static final int enter_identity_badge_secondary = R.drawable.enter_identity_badge_secondary;
        public static final int enter_star_diamond_icon = R.drawable.enter_star_diamond_icon;
        public static final int enter_zombie_killer_tag = R.drawable.enter_zombie_killer_tag;
        public static final int fa_emoticon_tab_bg_day = R.drawable.fa_emoticon_tab_bg_day;
        public static final int fa_emoticon_tab_bg_night = R.drawable.fa_emoticon_tab_bg_night;
        public static final int fa_gift_default = R.drawable.fa_gift_default;
        /**
         * The fans plate drawables are fans_plate_style1 at levels 0 to 3 and fans_plate_style2
         * and fans_plate_style3 at levels 1 to 3, plus fans_plate_level_zero and
         * fans_plate_high_level_tail as separate entries. Each is a single constant, so a caller
         * with a style and level must pick the field itself. A pair not listed has no drawable
         * here.
         */
        public static final int fans_plate_high_level_tail = R.drawable.fans_plate_high_level_tail;
        public static final int fans_plate_level_zero = R.drawable.fans_plate_level_zero;
        public static final int fans_plate_style1_lv0 = R.drawable.fans_plate_style1_lv0;
        public static final int fans_plate_style1_lv1 = R.drawable.fans_plate_style1_lv1;
        public static final int fans_plate_style1_lv2 = R.drawable.fans_plate_style1_lv2;
        public static final int fans_plate_style1_lv3 = R.drawable.fans_plate_style1_lv3;
        public static final int fans_plate_style2_lv1 = R.drawable.fans_plate_style2_lv1;
        public static final int fans_plate_style2_lv2 = R.drawable.fans_plate_style2_lv2;
        public static final int fans_plate_style2_lv3 = R.drawable.fans_plate_style2_lv3;
        public static final int fans_plate_style3_lv1 = R.drawable.fans_plate_style3_lv1;
        public static final int fans_plate_style3_lv2 = R.drawable.fans_plate_style3_lv2;
        public static final int fans_plate_style3_lv3 = R.drawable.fans_plate_style3_lv3;
        public static final int followIconFollowed = R.drawable.follow_icon_followed;
        public static final int followIconUnfollowed = R.drawable.follow_icon_unfollowed;
        public static final int guild_channel_label_bg = R.drawable.guild_channel_label_bg;
        public static final int ic_random_nickname_arrow = R.drawable.ic_random_nickname_arrow;
        public static final int imagePlaceholder = R.drawable.image_placeholder;
        public static final int kucy_title_take_off_bg = R.drawable.kucy_title_take_off_bg;
        public static final int kucy_title_wear_bg = R.drawable.kucy_title_wear_bg;
        public static final int label_ellipsis_icon = R.drawable.label_ellipsis_icon;
        public static final int last_live_label_bg = R.drawable.last_live_label_bg;
        public static final int living_icon = R.drawable.living_icon;
        public static final int living_label_bg = R.drawable.living_label_bg;
        public static final int living_label_icon = R.drawable.living_label_icon;
        /**
         * The more_tab_module drawables cover a collapsed and an expanded state, each in a plain
         * and a _night version, making four entries. Both the state and the mode are chosen by
         * which field is read.
         */
        public static final int more_tab_module_collapsed = R.drawable.more_tab_module_collapsed;
        public static final int more_tab_module_collapsed_night = R.drawable.more_tab_module_collapsed_night;
        public static final int more_tab_module_expanded = R.drawable.more_tab_module_expanded;
        public static final int more_tab_module_expanded_night = R.drawable.more_tab_module_expanded_night;
        public static final int mount_placeholder = R.drawable.mount_placeholder;
        public static final int official_singer_icon = R.drawable.official_singer_icon;
        public static final int party_room_icon = R.drawable.party_room_icon;
        public static final int party_video_cover_default = R.drawable.party_video_cover_default;
        public static final int scroll_alt_bg = R.drawable.scroll_alt_bg;
        public static final int scroll_default_bg = R.drawable.scroll_default_bg;
        public static final int search_avatar_default = R.drawable.search_avatar_default;
        public static final int search_cover_default = R.drawable.search_cover_default;
        public static final int seatInfoImagePlaceholder = R.drawable.seat_info_image_placeholder;
        public static final int seatPanelAvatarPlaceholder = R.drawable.seat_panel_avatar_placeholder;
        public static final int sex_female_icon = R.drawable.sex_female_icon;
        public static final int sex_male_icon = R.drawable.sex_male_icon;
        public static final int shortVideoDefaultCover = R.drawable.short_video_default_cover;
        public static final int singer_verify_default = R.drawable.singer_verify_default;
        public static final int star_diamond_avatar_bg = R.drawable.star_diamond_avatar_bg;
        public static final int star_diamond_mystic_icon = R.drawable.star_diamond_mystic_icon;
        /**
         * tag_bg_group0 to tag_bg_group3 are four separate backgrounds numbered from 0. A group
         * number must be turned into one of these fields by the caller. tag_label_bg is a further
         * entry outside that numbering.
         */
        public static final int tag_bg_group0 = R.drawable.tag_bg_group0;
        public static final int tag_bg_group1 = R.drawable.tag_bg_group1;
        public static final int tag_bg_group2 = R.drawable.tag_bg_group2;
        public static final int tag_bg_group3 = R.drawable.tag_bg_group3;
        public static final int tag_label_bg = R.drawable.tag_label_bg;
        public static final int ticket_placeholder = R.drawable.ticket_placeholder;
        public static final int videoTypeIcon = R.drawable.video_type_icon;

        private DrawableRes() {
        }
    }

    /**
     * A second holder of R.id values next to IdRes, with some overlap. Id.cover_image and
     * IdRes.coverImage both read R.id.cover_image, so an id found in one holder may also exist in
     * the other under another spelling.
     */
    public static final class Id {
        public static final int badge_image = R.id.badge_image;
        public static final int cover_image = R.id.cover_image;
        public static final int cover_round_layout = R.id.cover_round_layout;
        public static final int hole_layout = R.id.hole_layout;
        public static final int item_wrapper = R.id.item_wrapper;
        public static final int label_text = R.id.label_text;
        public static final int listening_icon = R.id.listening_icon;
        public static final int singing_icon = R.id.singing_icon;
        public static final int song_container = R.id.song_container;
        public static final int song_icon = R.id.song_icon;
        public static final int song_row = R.id.song_row;
        public static final int song_text = R.id.song_text;
        public static final int sub_tag_text = R.id.sub_tag_text;
        public static final int tag_text = R.id.tag_text;
        public static final int title_text = R.id.title_text;
        public static final int video_layout = R.id.video_layout;
        public static final int video_title_text = R.id.video_title_text;

        private Id() {
        }
    }

    /**
     * View ids from R.id, the largest table here. An R.id value is only a key. The same id can be
     * declared in several layouts. findViewById searches the hierarchy under the view it is called
     * on and returns the first view with that id, or null if none has it. So the holder value
     * alone does not pick out one layout's view.
     */
    public static final class IdRes {
        public static final int actionSubtitle = R.id.action_subtitle;
        public static final int actionTitle = R.id.action_title;
        public static final int admin_icon = R.id.admin_icon;
        public static final int admin_icon_small = R.id.admin_icon_small;
        public static final int ar_live_spark_num_tv = R.id.ar_live_spark_num_tv;
        public static final int avatar_image = R.id.avatar_image;
        public static final int back_view = R.id.back_view;
        public static final int badgeIcon = R.id.badge_icon;
        public static final int bannerGallery = R.id.banner_gallery;
        public static final int boss_team_image = R.id.boss_team_image;
        public static final int boss_team_text_one = R.id.boss_team_text_one;
        public static final int boss_team_text_two = R.id.boss_team_text_two;
        public static final int buyBadge = R.id.buy_badge;
        public static final int buyCount = R.id.buy_count;
        /**
         * The castle_pk_tip ids share their prefix with the castle_pk_tip layout in LayoutIds, the
         * castle_pk_tip_enter and castle_pk_tip_exit animations in AnimRes, and the
         * castle_pk_action backgrounds in DrawableRes. Tracing that group means looking in all
         * four holders.
         */
        public static final int castle_pk_tip_action = R.id.castle_pk_tip_action;
        public static final int castle_pk_tip_avatar = R.id.castle_pk_tip_avatar;
        public static final int castle_pk_tip_close = R.id.castle_pk_tip_close;
        public static final int castle_pk_tip_subtitle = R.id.castle_pk_tip_subtitle;
        public static final int castle_pk_tip_title = R.id.castle_pk_tip_title;
        public static final int certAction = R.id.cert_action;
        /**
         * The chat_card ids share their prefix with the chat_card_item layout in LayoutIds and
         * with the chat_card_bg_day, chat_card_bg_night and chat_card_tag_bg drawables.
         */
        public static final int chat_card_age = R.id.chat_card_age;
        public static final int chat_card_avatar = R.id.chat_card_avatar;
        public static final int chat_card_choose_label_hint = R.id.chat_card_choose_label_hint;
        public static final int chat_card_choose_label_layout = R.id.chat_card_choose_label_layout;
        public static final int chat_card_city = R.id.chat_card_city;
        public static final int chat_card_common_labels = R.id.chat_card_common_labels;
        public static final int chat_card_common_labels_title = R.id.chat_card_common_labels_title;
        public static final int chat_card_info_container = R.id.chat_card_info_container;
        public static final int chat_card_nickname = R.id.chat_card_nickname;
        public static final int chat_card_other_labels = R.id.chat_card_other_labels;
        public static final int chat_card_other_labels_title = R.id.chat_card_other_labels_title;
        public static final int chat_card_tips = R.id.chat_card_tips;
        public static final int chat_card_try_button = R.id.chat_card_try_button;
        public static final int chat_card_voice = R.id.chat_card_voice;
        /**
         * chorus_pk_start ids and chorus_score ids are two distinct groups with one shared word in
         * their names. The only other chorus resource in this file is the chorus_score_star
         * drawable.
         */
        public static final int chorus_pk_start_frame = R.id.chorus_pk_start_frame;
        public static final int chorus_pk_start_pulse = R.id.chorus_pk_start_pulse;
        public static final int chorus_pk_start_root = R.id.chorus_pk_start_root;
        public static final int chorus_pk_start_tip = R.id.chorus_pk_start_tip;
        public static final int chorus_score_badge = R.id.chorus_score_badge;
        public static final int chorus_score_left = R.id.chorus_score_left;
        public static final int chorus_score_light = R.id.chorus_score_light;
        public static final int chorus_score_ribbon_left = R.id.chorus_score_ribbon_left;
        public static final int chorus_score_ribbon_right = R.id.chorus_score_ribbon_right;
        public static final int chorus_score_right = R.id.chorus_score_right;
        public static final int chorus_score_root = R.id.chorus_score_root;
        public static final int chorus_score_stars = R.id.chorus_score_stars;
        public static final int chorus_score_title = R.id.chorus_score_title;
        public static final int circleIndicator = R.id.circle_indicator;
        public static final int contentRoot = R.id.content_root;
        public static final int content_background = R.id.content_background;
        public static final int content_container = R.id.content_container;
        public static final int content_player_container = R.id.content_player_container;
        public static final int coverContainer = R.id.cover_container;
        public static final int coverImage = R.id.cover_image;
        public static final int cover_img = R.id.cover_img;
        public static final int description = R.id.description;
        public static final int diversionBackground = R.id.diversion_background;
        public static final int diversionIcon = R.id.diversion_icon;
        public static final int diversionLayout = R.id.diversion_layout;
        public static final int diversionSubTitle = R.id.diversion_sub_title;
        public static final int diversionTitle = R.id.diversion_title;
        /**
         * The diy_car ids are the largest prefix group, with names for color, detail, guide, hall,
         * part, sign and tab views. The diy_car layouts in LayoutIds, the diy_car_panel animations
         * in AnimRes and the diy_car colors and drawables use the same prefix.
         */
        public static final int diy_car_cancel = R.id.diy_car_cancel;
        public static final int diy_car_color_cancel = R.id.diy_car_color_cancel;
        public static final int diy_car_color_save = R.id.diy_car_color_save;
        public static final int diy_car_color_seek_bar = R.id.diy_car_color_seek_bar;
        public static final int diy_car_color_title = R.id.diy_car_color_title;
        public static final int diy_car_detail_avatar = R.id.diy_car_detail_avatar;
        public static final int diy_car_detail_back = R.id.diy_car_detail_back;
        public static final int diy_car_detail_content = R.id.diy_car_detail_content;
        public static final int diy_car_detail_price = R.id.diy_car_detail_price;
        public static final int diy_car_detail_receive_count = R.id.diy_car_detail_receive_count;
        public static final int diy_car_detail_surface = R.id.diy_car_detail_surface;
        public static final int diy_car_guide = R.id.diy_car_guide;
        public static final int diy_car_guide_main_tab = R.id.diy_car_guide_main_tab;
        public static final int diy_car_guide_sign = R.id.diy_car_guide_sign;
        public static final int diy_car_guide_weiyi = R.id.diy_car_guide_weiyi;
        public static final int diy_car_hall_list = R.id.diy_car_hall_list;
        public static final int diy_car_hall_title = R.id.diy_car_hall_title;
        public static final int diy_car_image = R.id.diy_car_image;
        public static final int diy_car_panel = R.id.diy_car_panel;
        public static final int diy_car_part_background = R.id.diy_car_part_background;
        public static final int diy_car_part_icon = R.id.diy_car_part_icon;
        public static final int diy_car_part_list = R.id.diy_car_part_list;
        public static final int diy_car_part_name = R.id.diy_car_part_name;
        public static final int diy_car_part_select_bg = R.id.diy_car_part_select_bg;
        public static final int diy_car_receive_count = R.id.diy_car_receive_count;
        public static final int diy_car_save = R.id.diy_car_save;
        public static final int diy_car_screenshot = R.id.diy_car_screenshot;
        public static final int diy_car_sender_avatar = R.id.diy_car_sender_avatar;
        public static final int diy_car_sign_edit = R.id.diy_car_sign_edit;
        public static final int diy_car_sign_revert = R.id.diy_car_sign_revert;
        public static final int diy_car_sign_save = R.id.diy_car_sign_save;
        public static final int diy_car_sign_title = R.id.diy_car_sign_title;
        public static final int diy_car_stage = R.id.diy_car_stage;
        public static final int diy_car_status_container = R.id.diy_car_status_container;
        public static final int diy_car_surface = R.id.diy_car_surface;
        public static final int diy_car_tab_list = R.id.diy_car_tab_list;
        public static final int diy_car_tab_title = R.id.diy_car_tab_title;
        public static final int dynamicPhotoGallery = R.id.dynamic_photo_gallery;
        public static final int dynamicPhotoIndex = R.id.dynamic_photo_index;
        public static final int dynamic_player_container = R.id.dynamic_player_container;
        public static final int dynamicsControlsContainer = R.id.dynamics_controls_container;
        public static final int dynamicsCoverImage = R.id.dynamics_cover_image;
        public static final int dynamicsPlayerView = R.id.dynamics_player_view;
        public static final int dynamics_content_container = R.id.dynamics_content_container;
        public static final int dynamics_item_anchor = R.id.dynamics_item_anchor;
        public static final int emptyView = R.id.empty_view;
        public static final int enter_plate_tag = R.id.enter_plate_tag;
        public static final int errorText = R.id.error_text;
        /**
         * The fa_emoticon ids come in parallel sets. Each normal field (delete, grid_container,
         * panel, tab, tab_label) has a vip field with the same suffix, and the vip set adds hint
         * and hint_text. The fa_open_vip_tips ids further down share their prefix with the
         * fa_open_vip_tips layouts in LayoutIds.
         */
        public static final int fa_emoticon_buy_vip = R.id.fa_emoticon_buy_vip;
        public static final int fa_emoticon_entry = R.id.fa_emoticon_entry;
        public static final int fa_emoticon_grid = R.id.fa_emoticon_grid;
        public static final int fa_emoticon_header = R.id.fa_emoticon_header;
        public static final int fa_emoticon_normal_delete = R.id.fa_emoticon_normal_delete;
        public static final int fa_emoticon_normal_grid_container = R.id.fa_emoticon_normal_grid_container;
        public static final int fa_emoticon_normal_panel = R.id.fa_emoticon_normal_panel;
        public static final int fa_emoticon_normal_tab = R.id.fa_emoticon_normal_tab;
        public static final int fa_emoticon_normal_tab_label = R.id.fa_emoticon_normal_tab_label;
        public static final int fa_emoticon_option_first = R.id.fa_emoticon_option_first;
        public static final int fa_emoticon_option_second = R.id.fa_emoticon_option_second;
        public static final int fa_emoticon_switcher = R.id.fa_emoticon_switcher;
        public static final int fa_emoticon_vip_delete = R.id.fa_emoticon_vip_delete;
        public static final int fa_emoticon_vip_grid_container = R.id.fa_emoticon_vip_grid_container;
        public static final int fa_emoticon_vip_hint = R.id.fa_emoticon_vip_hint;
        public static final int fa_emoticon_vip_hint_text = R.id.fa_emoticon_vip_hint_text;
        public static final int fa_emoticon_vip_panel = R.id.fa_emoticon_vip_panel;
        public static final int fa_emoticon_vip_tab = R.id.fa_emoticon_vip_tab;
        public static final int fa_emoticon_vip_tab_label = R.id.fa_emoticon_vip_tab_label;
        public static final int fa_open_vip_tips_button = R.id.fa_open_vip_tips_button;
        public static final int fa_open_vip_tips_layout = R.id.fa_open_vip_tips_layout;
        public static final int fa_open_vip_tips_text = R.id.fa_open_vip_tips_text;
        public static final int familiar_count_text = R.id.familiar_count_text;
        public static final int familiar_layout = R.id.familiar_layout;
        public static final int familiar_speed_up_button = R.id.familiar_speed_up_button;
        public static final int familiar_speed_up_tips = R.id.familiar_speed_up_tips;
        public static final int fans_plate_flow_layout = R.id.fans_plate_flow_layout;
        public static final int fans_plate_text = R.id.fans_plate_text;
        public static final int follow_button = R.id.follow_button;
        public static final int footer_text = R.id.footer_text;
        public static final int forecastActionImage = R.id.forecast_action_image;
        public static final int forecastContentText = R.id.forecast_content_text;
        public static final int forecastDayText = R.id.forecast_day_text;
        public static final int forecastEmptyText = R.id.forecast_empty_text;
        public static final int forecastHourText = R.id.forecast_hour_text;
        public static final int forecastPreviewLayout = R.id.forecast_preview_layout;
        public static final int fragmentContainer = R.id.fragment_container;
        public static final int gift_logo_container = R.id.gift_logo_container;
        public static final int gift_logo_title = R.id.gift_logo_title;
        public static final int guard_frame_icon = R.id.guard_frame_icon;
        public static final int hashContainer = R.id.hash_container;
        public static final int hashText = R.id.hash_text;
        public static final int headerCount = R.id.header_count;
        public static final int headerFollowButton = R.id.header_follow_button;
        public static final int headerFollowIcon = R.id.header_follow_icon;
        public static final int headerFollowText = R.id.header_follow_text;
        public static final int header_avatar_image = R.id.header_avatar_image;
        public static final int header_nickname_text = R.id.header_nickname_text;
        public static final int imageContainer = R.id.image_container;
        public static final int introButton = R.id.intro_button;
        public static final int item_root_layout = R.id.item_root_layout;
        /**
         * The joinGame ids use camelCase and match the joinGameDialog layout in LayoutIds by name.
         * joinGameConfirm and joinGameConfirmText are two separate ids, as are joinGameIcon and
         * joinGameGiftIcon.
         */
        public static final int joinGameCancel = R.id.join_game_cancel;
        public static final int joinGameClose = R.id.join_game_close;
        public static final int joinGameConfirm = R.id.join_game_confirm;
        public static final int joinGameConfirmText = R.id.join_game_confirm_text;
        public static final int joinGameContainer = R.id.join_game_container;
        public static final int joinGameGiftIcon = R.id.join_game_gift_icon;
        public static final int joinGameGiftName = R.id.join_game_gift_name;
        public static final int joinGameGradientLabel = R.id.join_game_gradient_label;
        public static final int joinGameIcon = R.id.join_game_icon;
        public static final int joinGameLoading = R.id.join_game_loading;
        public static final int joinGameName = R.id.join_game_name;
        public static final int kuCardUserSuspendClickArea = R.id.ku_card_user_suspend_click_area;
        public static final int kuCardUserSuspendTips = R.id.ku_card_user_suspend_tips;
        public static final int kucyViewerAvatar = R.id.kucy_viewer_avatar;
        public static final int kucyViewerNickName = R.id.kucy_viewer_nick_name;
        public static final int kucy_title_action = R.id.kucy_title_action;
        public static final int kucy_title_date = R.id.kucy_title_date;
        public static final int kucy_title_empty_tip = R.id.kucy_title_empty_tip;
        public static final int kucy_title_header_text = R.id.kucy_title_header_text;
        public static final int kucy_title_header_view = R.id.kucy_title_header_view;
        public static final int kucy_title_icon = R.id.kucy_title_icon;
        public static final int kucy_title_name = R.id.kucy_title_name;
        public static final int kucy_title_picture_desc = R.id.kucy_title_picture_desc;
        public static final int kucy_title_picture_icon = R.id.kucy_title_picture_icon;
        public static final int label_new = R.id.label_new;
        public static final int label_tv = R.id.label_tv;
        public static final int layout_content = R.id.layout_content;
        /**
         * The limit_ view ids are split between holders: these fields are here in IdRes, and the
         * limit_gift_result ids are in ViewIds. All are plain R.id values, so the split carries no
         * difference in kind.
         */
        public static final int limit_action_button = R.id.limit_action_button;
        public static final int limit_anima_container = R.id.limit_anima_container;
        public static final int limit_blur_view = R.id.limit_blur_view;
        public static final int limit_content = R.id.limit_content;
        public static final int limit_login_button = R.id.limit_login_button;
        public static final int limit_price_tips = R.id.limit_price_tips;
        public static final int limit_retry_button = R.id.limit_retry_button;
        public static final int limit_retry_panel = R.id.limit_retry_panel;
        /**
         * IdRes.limit_retry_text is R.id.limit_retry_text, while StringRes.limit_retry_text is
         * R.string.limit_retry_text. Both are plain ints with the same field name, so taking the
         * wrong holder compiles without complaint.
         */
        public static final int limit_retry_text = R.id.limit_retry_text;
        public static final int limit_skip_button = R.id.limit_skip_button;
        public static final int limit_tip_text = R.id.limit_tip_text;
        public static final int limit_try_watch_marquee = R.id.limit_try_watch_marquee;
        public static final int limit_try_watch_row = R.id.limit_try_watch_row;
        public static final int limit_type_tag = R.id.limit_type_tag;
        public static final int limit_type_tag_text = R.id.limit_type_tag_text;
        public static final int listCoverLayout = R.id.list_cover_layout;
        public static final int listItemCover = R.id.list_item_cover;
        public static final int listItemTitle = R.id.list_item_title;
        public static final int listItemViewCount = R.id.list_item_view_count;
        public static final int listTypeIcon = R.id.list_type_icon;
        public static final int listVideoView = R.id.list_video_view;
        public static final int listView = R.id.list_view;
        public static final int little_guard_frame = R.id.little_guard_frame;
        public static final int liveRoomShortVideoView = R.id.live_room_short_video_view;
        public static final int living_icon_img = R.id.living_icon_img;
        public static final int loadingContainer = R.id.loading_container;
        /**
         * loadingView and loading_view both read R.id.loading_view, so either name finds the same
         * view. loadingContainer is a different id.
         */
        public static final int loadingView = R.id.loading_view;
        public static final int loading_view = R.id.loading_view;
        public static final int messageCenterClose = R.id.message_center_close;
        public static final int messageCenterReadAll = R.id.message_center_read_all;
        /**
         * There are eight mic seat ids numbered from 1 and three row ids, top, middle and bottom.
         * They are separate constants, not an array, so code that walks seats by index has to list
         * them itself. A zero-based index has no seat 0 here.
         */
        public static final int mic_seat_1 = R.id.mic_seat_1;
        public static final int mic_seat_2 = R.id.mic_seat_2;
        public static final int mic_seat_3 = R.id.mic_seat_3;
        public static final int mic_seat_4 = R.id.mic_seat_4;
        public static final int mic_seat_5 = R.id.mic_seat_5;
        public static final int mic_seat_6 = R.id.mic_seat_6;
        public static final int mic_seat_7 = R.id.mic_seat_7;
        public static final int mic_seat_8 = R.id.mic_seat_8;
        public static final int mic_seat_row_bottom = R.id.mic_seat_row_bottom;
        public static final int mic_seat_row_middle = R.id.mic_seat_row_middle;
        public static final int mic_seat_row_top = R.id.mic_seat_row_top;
        public static final int more_tab_module_arrow = R.id.more_tab_module_arrow;
        public static final int more_tab_module_card = R.id.more_tab_module_card;
        public static final int more_tab_module_divider = R.id.more_tab_module_divider;
        public static final int more_tab_module_expand_icon = R.id.more_tab_module_expand_icon;
        public static final int more_tab_module_expand_text = R.id.more_tab_module_expand_text;
        public static final int more_tab_module_limit_text = R.id.more_tab_module_limit_text;
        public static final int more_tab_module_title = R.id.more_tab_module_title;
        public static final int mount_hint_text = R.id.mount_hint_text;
        public static final int mount_icon = R.id.mount_icon;
        public static final int mount_layout = R.id.mount_layout;
        public static final int mp_dialog_root = R.id.mp_dialog_root;
        public static final int nftId = R.id.nft_id;
        public static final int nftIndexText = R.id.nft_index_text;
        public static final int nftInfoDivider = R.id.nft_info_divider;
        public static final int nftInfoLayout = R.id.nft_info_layout;
        public static final int nick_name_tv = R.id.nick_name_tv;
        public static final int nickname_text = R.id.nickname_text;
        public static final int ownerActionLayout = R.id.owner_action_layout;
        public static final int ownerName = R.id.owner_name;
        /**
         * panelContainer holds R.id.panel_container, the same id that ResIds.IdRes.panel_container
         * holds, so both outer classes reach one view id.
         */
        public static final int panelContainer = R.id.panel_container;
        public static final int panel_bottom_anchor = R.id.panel_bottom_anchor;
        public static final int party_info_container = R.id.party_info_container;
        public static final int party_info_container_fallback = R.id.party_info_container_fallback;
        public static final int party_info_layout = R.id.party_info_layout;
        public static final int party_mask_view = R.id.party_mask_view;
        public static final int party_user_offline_widget = R.id.party_user_offline_widget;
        public static final int party_video_cover = R.id.party_video_cover;
        public static final int pk_panel = R.id.pk_panel;
        public static final int pk_panel_mask = R.id.pk_panel_mask;
        public static final int pk_position_anchor = R.id.pk_position_anchor;
        public static final int priceInfo = R.id.price_info;
        public static final int productName = R.id.product_name;
        public static final int random_nickname_action = R.id.random_nickname_action;
        public static final int random_nickname_change = R.id.random_nickname_change;
        public static final int random_nickname_close = R.id.random_nickname_close;
        public static final int random_nickname_close_icon = R.id.random_nickname_close_icon;
        public static final int random_nickname_confirm = R.id.random_nickname_confirm;
        public static final int random_nickname_save_message = R.id.random_nickname_save_message;
        public static final int random_nickname_text = R.id.random_nickname_text;
        public static final int random_nickname_tip = R.id.random_nickname_tip;
        public static final int rank_badge = R.id.rank_badge;
        public static final int rank_text = R.id.rank_text;
        public static final int recyclerView = R.id.recycler_view;
        public static final int refreshLayout = R.id.refresh_layout;
        public static final int rich_level_icon = R.id.rich_level_icon;
        public static final int scroll_bg_layout = R.id.scroll_bg_layout;
        public static final int scroll_bg_view = R.id.scroll_bg_view;
        public static final int scroll_down_hint = R.id.scroll_down_hint;
        public static final int scroll_down_hint_text = R.id.scroll_down_hint_text;
        public static final int scroll_hint_icon = R.id.scroll_hint_icon;
        public static final int scroll_up_hint = R.id.scroll_up_hint;
        public static final int scroll_up_hint_text = R.id.scroll_up_hint_text;
        /**
         * Search views are split across outer classes: the search_dynamics, search_star and
         * search_video ids are here, while search_result_list and search_result_stub are in
         * ResIds.IdRes.
         */
        public static final int search_dynamics_container = R.id.search_dynamics_container;
        public static final int search_dynamics_list = R.id.search_dynamics_list;
        public static final int search_dynamics_more = R.id.search_dynamics_more;
        public static final int search_star_avatar = R.id.search_star_avatar;
        public static final int search_star_fans = R.id.search_star_fans;
        public static final int search_star_last_live = R.id.search_star_last_live;
        public static final int search_star_level_icon = R.id.search_star_level_icon;
        public static final int search_star_live_icon = R.id.search_star_live_icon;
        public static final int search_star_nickname = R.id.search_star_nickname;
        public static final int search_star_room_label = R.id.search_star_room_label;
        public static final int search_star_status = R.id.search_star_status;
        public static final int search_star_verify_icon = R.id.search_star_verify_icon;
        public static final int search_video_container = R.id.search_video_container;
        public static final int search_video_loading = R.id.search_video_loading;
        public static final int search_video_sound_switch = R.id.search_video_sound_switch;
        public static final int search_video_texture = R.id.search_video_texture;
        /**
         * The seatInfo group spans several holders: these view ids, the seatInfoDialog layout, the
         * seatInfo strings, the seatInfoImagePlaceholder drawable and the seatInfoHighlight color.
         * IdRes.seatInfoTitle and StringRes.seatInfoTitle share a name but hold an id and a string
         * resource.
         */
        public static final int seatInfoClose = R.id.seat_info_close;
        public static final int seatInfoDescription = R.id.seat_info_description;
        public static final int seatInfoImage = R.id.seat_info_image;
        public static final int seatInfoSave = R.id.seat_info_save;
        public static final int seatInfoTitle = R.id.seat_info_title;
        public static final int seatPanelArrow = R.id.seat_panel_arrow;
        public static final int seatPanelAvatar = R.id.seat_panel_avatar;
        public static final int seatPanelContent = R.id.seat_panel_content;
        public static final int seatPanelIcon = R.id.seat_panel_icon;
        public static final int seatPanelMessage = R.id.seat_panel_message;
        public static final int seatPanelTitle = R.id.seat_panel_title;
        public static final int shareButton = R.id.share_button;
        public static final int shineView = R.id.shine_view;
        public static final int shortVideoCoverImage = R.id.short_video_cover_image;
        public static final int shortVideoPlayerView = R.id.short_video_player_view;
        public static final int shortVideoTitleText = R.id.short_video_title_text;
        public static final int shortVideoTypeText = R.id.short_video_type_text;
        public static final int slide_bar_debug_btn = R.id.slide_bar_debug_btn;
        public static final int stage_anchor = R.id.stage_anchor;
        public static final int stage_layout = R.id.stage_layout;
        public static final int starAvatar = R.id.star_avatar;
        public static final int starName = R.id.star_name;
        public static final int starVideoCover = R.id.star_video_cover;
        public static final int starVideoMoreCount = R.id.star_video_more_count;
        public static final int starVideoPlayCount = R.id.star_video_play_count;
        public static final int starVideoTag = R.id.star_video_tag;
        public static final int starVideoTitle = R.id.star_video_title;
        public static final int star_diamond_king_view = R.id.star_diamond_king_view;
        public static final int suspendAnchor = R.id.suspend_anchor;
        /**
         * tag_plate_request_time is an R.id value. Besides naming views, an id resource is the
         * kind of key View.setTag(int, Object) takes, and that method throws
         * IllegalArgumentException for a key that is not an application resource id.
         */
        public static final int tag_plate_request_time = R.id.tag_plate_request_time;
        public static final int ticket_dialog_buy = R.id.ticket_dialog_buy;
        public static final int ticket_dialog_close = R.id.ticket_dialog_close;
        public static final int ticket_dialog_image = R.id.ticket_dialog_image;
        public static final int ticket_dialog_tips = R.id.ticket_dialog_tips;
        public static final int ticket_dialog_title = R.id.ticket_dialog_title;
        public static final int tmeland_fragment_container = R.id.tmeland_fragment_container;
        /**
         * topBar here and id.topBar further down both hold R.id.top_bar, so either gives the same
         * view id.
         */
        public static final int topBar = R.id.top_bar;
        /**
         * Three sets share the topic_game prefix. mini_quiz and quiz each have question, hint,
         * answer and submit ids, while poll has title, answer and submit. The topic_game layouts
         * in LayoutIds carry the same three names.
         */
        public static final int topic_game_mini_quiz_answer = R.id.topic_game_mini_quiz_answer;
        public static final int topic_game_mini_quiz_hint = R.id.topic_game_mini_quiz_hint;
        public static final int topic_game_mini_quiz_question = R.id.topic_game_mini_quiz_question;
        public static final int topic_game_mini_quiz_submit = R.id.topic_game_mini_quiz_submit;
        public static final int topic_game_poll_answer = R.id.topic_game_poll_answer;
        public static final int topic_game_poll_submit = R.id.topic_game_poll_submit;
        public static final int topic_game_poll_title = R.id.topic_game_poll_title;
        public static final int topic_game_quiz_answer = R.id.topic_game_quiz_answer;
        public static final int topic_game_quiz_hint = R.id.topic_game_quiz_hint;
        public static final int topic_game_quiz_question = R.id.topic_game_quiz_question;
        public static final int topic_game_quiz_submit = R.id.topic_game_quiz_submit;
        public static final int tradeContainer = R.id.trade_container;
        public static final int typeIcon = R.id.type_icon;
        public static final int typeText = R.id.type_text;
        public static final int useAction = R.id.use_action;
        public static final int videoCover = R.id.video_cover;
        public static final int videoCoverContainer = R.id.video_cover_container;
        public static final int videoTitle = R.id.video_title;
        public static final int videoView = R.id.video_view;
        public static final int videoViewCount = R.id.video_view_count;
        public static final int video_playing_svga = R.id.video_playing_svga;
        /**
         * viewPager holds R.id.view_pager, as does ResIds.IdRes.view_pager.
         */
        public static final int viewPager = R.id.view_pager;
        public static final int visibilityToggle = R.id.visibility_toggle;
        public static final int week_vip_icon = R.id.week_vip_icon;
        public static final int worksCount = R.id.works_count;

        private IdRes() {
        }
    }

    /**
     * Layout ids from R.layout, the kind LayoutInflater.inflate and Activity.setContentView take.
     * inflate(id, parent, false) gives the root view layout params from parent without attaching
     * it, while passing true attaches it and returns parent instead of the inflated root. Layouts
     * are also held in LayoutRes and layout below, and in ResIds.
     */
    public static final class LayoutIds {
        public static final int activity_digital_collection_play = R.layout.activity_digital_collection_play;
        public static final int anchor_login_item = R.layout.anchor_login_item;
        public static final int castle_pk_tip = R.layout.castle_pk_tip;
        public static final int chat_card_item = R.layout.chat_card_item;
        public static final int collectionDetail = R.layout.collection_detail;
        public static final int defaultItem = R.layout.default_item;
        public static final int dialog_random_nickname = R.layout.dialog_random_nickname;
        public static final int dialog_random_nickname_save = R.layout.dialog_random_nickname_save;
        public static final int digitalCollectionListItem = R.layout.digital_collection_list_item;
        public static final int digitalCollectionPagerItem = R.layout.digital_collection_pager_item;
        public static final int diy_car_build_fragment = R.layout.diy_car_build_fragment;
        public static final int diy_car_color_item = R.layout.diy_car_color_item;
        public static final int diy_car_part_item = R.layout.diy_car_part_item;
        public static final int diy_car_sign_item = R.layout.diy_car_sign_item;
        public static final int diy_car_tab_item = R.layout.diy_car_tab_item;
        public static final int dynamicsListItem = R.layout.dynamics_list_item;
        public static final int dynamicsVideoHeader = R.layout.dynamics_video_header;
        public static final int dynamicsVideoItem = R.layout.dynamics_video_item;
        public static final int dynamics_fragment = R.layout.dynamics_fragment;
        public static final int emoticon_panel = R.layout.emoticon_panel;
        public static final int errorItem = R.layout.error_item;
        public static final int fa_emoticon_panel = R.layout.fa_emoticon_panel;
        public static final int fa_emoticon_panel_large = R.layout.fa_emoticon_panel_large;
        public static final int fa_open_vip_tips_content = R.layout.fa_open_vip_tips_content;
        public static final int fa_open_vip_tips_popup = R.layout.fa_open_vip_tips_popup;
        public static final int fragment_diy_car_detail = R.layout.fragment_diy_car_detail;
        public static final int fragment_diy_car_hall = R.layout.fragment_diy_car_hall;
        public static final int headlineItem = R.layout.headline_item;
        public static final int highlight_video_back_btn = R.layout.highlight_video_back_btn;
        public static final int item_diy_car_hall = R.layout.item_diy_car_hall;
        public static final int joinGameDialog = R.layout.join_game_dialog;
        public static final int kuCardUserSuspendLayout = R.layout.ku_card_user_suspend_layout;
        public static final int kucyViewerItemLayout = R.layout.kucy_viewer_item_layout;
        public static final int kucy_title_header_item = R.layout.kucy_title_header_item;
        public static final int kucy_title_picture_item = R.layout.kucy_title_picture_item;
        public static final int kucy_title_wearable_item = R.layout.kucy_title_wearable_item;
        public static final int limit_gift_result_dialog_layout = R.layout.limit_gift_result_dialog_layout;
        public static final int module_tab_item = R.layout.module_tab_item;
        public static final int moreGuideLayout = R.layout.more_guide_layout;
        public static final int moreTabPanelLayout = R.layout.more_tab_panel_layout;
        public static final int more_tab_module_bottom_limit_layout = R.layout.more_tab_module_bottom_limit_layout;
        public static final int more_tab_module_layout = R.layout.more_tab_module_layout;
        public static final int more_tab_placeholder_layout = R.layout.more_tab_placeholder_layout;
        public static final int mp_dialog_activity = R.layout.mp_dialog_activity;
        public static final int mp_play_list_item_layout = R.layout.mp_play_list_item_layout;
        public static final int party_room_gift_logo_medal_layout = R.layout.party_room_gift_logo_medal_layout;
        public static final int party_room_user_logo_widget = R.layout.party_room_user_logo_widget;
        public static final int party_room_user_offline_widget = R.layout.party_room_user_offline_widget;
        public static final int playTogetherFragment = R.layout.play_together_fragment;
        public static final int room_limit_ticket_dialog = R.layout.room_limit_ticket_dialog;
        public static final int seatInfoDialog = R.layout.seat_info_dialog;
        public static final int slide_bar_debug_item = R.layout.slide_bar_debug_item;
        public static final int starVideoItem = R.layout.star_video_item;
        public static final int starVideoMore = R.layout.star_video_more;
        public static final int tmeland_webview_layout = R.layout.tmeland_webview_layout;
        public static final int topic_game_mini_quiz = R.layout.topic_game_mini_quiz;
        public static final int topic_game_poll = R.layout.topic_game_poll;
        public static final int topic_game_quiz = R.layout.topic_game_quiz;
        public static final int viewer_list_footer = R.layout.viewer_list_footer;
        public static final int viewer_list_header = R.layout.viewer_list_header;
        public static final int viewer_list_item = R.layout.viewer_list_item;

        private LayoutIds() {
        }
    }

    /**
     * Holds two more layouts, for live forecast items and offline short video items. ResIds has
     * its own LayoutRes with other members, so the outer class must be named whenever both are in
     * scope.
     */
    public static final class LayoutRes {
        public static final int liveForecastItemLayout = R.layout.live_forecast_item_layout;
        public static final int offlineShortVideoItemLayout = R.layout.offline_short_video_item_layout;

        private LayoutRes() {
        }
    }

    /**
     * All five fields are R.style ids. Whether a style is a theme or a window animation style is
     * set in its XML, not in the int. Pass each one only where that kind of style is expected,
     * such as a Dialog theme argument or Window.setWindowAnimations.
     */
    public static final class ResStyleHolder {
        public static final int dialogAnimation = R.style.dialog_animation;
        public static final int dialogTheme = R.style.dialog_theme;
        public static final int leftSlideDialogTheme = R.style.left_slide_dialog_theme;
        public static final int moreMenuStyle = R.style.more_menu_style;
        public static final int slideDialogAnimation = R.style.slide_dialog_animation;

        private ResStyleHolder() {
        }
    }

    /**
     * String ids from R.string, resolved through Context.getString or Resources.getString. For an
     * entry containing format specifiers, getString(id, args) fills them, while getString(id)
     * alone returns the pattern with the specifiers unfilled.
     */
    public static final class StringRes {
        public static final int actionSubtitleDefault = R.string.action_subtitle_default;
        public static final int actionSubtitleTradable = R.string.action_subtitle_tradable;
        public static final int actionTitleDefault = R.string.action_title_default;
        public static final int actionTitleTradable = R.string.action_title_tradable;
        public static final int bind_mobile_dialog_cancel = R.string.bind_mobile_dialog_cancel;
        public static final int bind_mobile_dialog_confirm = R.string.bind_mobile_dialog_confirm;
        public static final int bind_mobile_dialog_message = R.string.bind_mobile_dialog_message;
        public static final int concert_ended_tips = R.string.concert_ended_tips;
        public static final int concert_remain_minutes_tips = R.string.concert_remain_minutes_tips;
        public static final int digitalSumWorks = R.string.digital_sum_works;
        public static final int dynamicsMore = R.string.dynamics_more;
        public static final int fans_prefix = R.string.fans_prefix;
        public static final int followStateFollowed = R.string.follow_state_followed;
        public static final int followStateUnfollowed = R.string.follow_state_unfollowed;
        public static final int gift_bag_dialog_confirm = R.string.gift_bag_dialog_confirm;
        public static final int gift_bag_dialog_message = R.string.gift_bag_dialog_message;
        public static final int gift_bag_dialog_title = R.string.gift_bag_dialog_title;
        public static final int invalidUserTip = R.string.invalid_user_tip;
        public static final int limit_login_text = R.string.limit_login_text;
        /**
         * limit_retry_text here is a string resource. IdRes has a field with the same name holding
         * R.id.limit_retry_text, so the outer holder name is what decides which kind is read.
         */
        public static final int limit_retry_text = R.string.limit_retry_text;
        public static final int limit_retry_text_pop = R.string.limit_retry_text_pop;
        public static final int limit_try_watch_end_tips = R.string.limit_try_watch_end_tips;
        public static final int limit_try_watch_tips = R.string.limit_try_watch_tips;
        public static final int limit_vip_price_tips = R.string.limit_vip_price_tips;
        public static final int living_now = R.string.living_now;
        public static final int load_failed_tip = R.string.load_failed_tip;
        /**
         * networkError and network_error both read R.string.network_error, as does
         * ResIds.StringRes.network_error, so three fields give the same id.
         */
        public static final int networkError = R.string.network_error;
        public static final int network_error = R.string.network_error;
        public static final int network_flow_tip = R.string.network_flow_tip;
        public static final int network_unavailable_tip = R.string.network_unavailable_tip;
        public static final int party_realname_dialog_message = R.string.party_realname_dialog_message;
        public static final int party_realname_toast = R.string.party_realname_toast;
        public static final int rank_unranked = R.string.rank_unranked;
        public static final int requestFailed = R.string.request_failed;
        public static final int seatInfoRewardPrefix = R.string.seat_info_reward_prefix;
        /**
         * seatInfoTitle here is R.string.seat_info_title, while IdRes.seatInfoTitle is
         * R.id.seat_info_title. Both are plain ints, so the compiler does not catch one used in
         * place of the other.
         */
        public static final int seatInfoTitle = R.string.seat_info_title;
        public static final int seatInfoTitleFormat = R.string.seat_info_title_format;
        public static final int shareContent = R.string.share_content;
        public static final int shareTitle = R.string.share_title;
        public static final int ticket_vip_price = R.string.ticket_vip_price;
        public static final int useCollection = R.string.use_collection;
        public static final int video_flow_tip = R.string.video_flow_tip;
        public static final int viewCertificate = R.string.view_certificate;

        private StringRes() {
        }
    }

    /**
     * Attribute tables for the EmoticonPanel custom view, from R.styleable. The array lists the
     * attribute ids read in one obtainStyledAttributes call. Each index field is a position in the
     * TypedArray that call returns, so showHeader would be read as
     * getBoolean(EmoticonPanel_showHeader, fallback) on that TypedArray, which is then recycled.
     */
    public static final class Styleable {
        /**
         * The field is final, but the array is not copied: it is the same int[] object as
         * R.styleable.EmoticonPanel. Writing to any element would change it for every reader.
         */
        public static final int[] EmoticonPanel = R.styleable.EmoticonPanel;
        /**
         * These indexes mean something only against a TypedArray obtained with EmoticonPanel. Used
         * with a TypedArray from another styleable, such as VerticalRecyclerView, they read an
         * unrelated attribute slot.
         */
        public static final int EmoticonPanel_headerBackground = R.styleable.EmoticonPanel_headerBackground;
        public static final int EmoticonPanel_panelBackground = R.styleable.EmoticonPanel_panelBackground;
        public static final int EmoticonPanel_showHeader = R.styleable.EmoticonPanel_showHeader;

        private Styleable() {
        }
    }

    /**
     * Another R.id holder, holding only the limit_gift_result views. Its matching layout,
     * limit_gift_result_dialog_layout, is in LayoutIds.
     */
    public static final class ViewIds {
        public static final int limit_gift_result_close = R.id.limit_gift_result_close;
        public static final int limit_gift_result_collection = R.id.limit_gift_result_collection;
        public static final int limit_gift_result_confirm = R.id.limit_gift_result_confirm;
        public static final int limit_gift_result_icon = R.id.limit_gift_result_icon;
        public static final int limit_gift_result_light = R.id.limit_gift_result_light;
        public static final int limit_gift_result_name = R.id.limit_gift_result_name;
        public static final int limit_gift_result_number = R.id.limit_gift_result_number;

        private ViewIds() {
        }
    }

    /**
     * A second holder of R.anim values besides AnimRes, named after R's own nested class.
     * activityEnter with activityExit and topBarIn with topBarOut are pairs by name, each field
     * its own R entry.
     */
    public static final class anim {
        public static final int activityEnter = R.anim.activity_enter;
        public static final int activityExit = R.anim.activity_exit;
        public static final int topBarIn = R.anim.top_bar_in;
        public static final int topBarOut = R.anim.top_bar_out;

        private anim() {
        }
    }

    /**
     * hasTopBar and topBarOverlay are attribute ids, not values. A value comes from resolving the
     * attribute against a theme with Theme.resolveAttribute, which returns false when the theme
     * does not define it, or from a TypedArray.
     */
    public static final class attr {
        public static final int hasTopBar = R.attr.has_top_bar;
        public static final int topBarOverlay = R.attr.top_bar_overlay;

        private attr() {
        }
    }

    /**
     * statusBar is a color resource id. Window.setStatusBarColor takes a resolved color int, so
     * the id needs a lookup such as ContextCompat.getColor first.
     */
    public static final class color {
        public static final int statusBar = R.color.status_bar;

        private color() {
        }
    }

    /**
     * More R.id values, under R's own class name. They sit apart from IdRes and Id, so some view
     * ids of this package are found only here, such as the fa_task_list hour, minute and second
     * fields.
     */
    public static final class id {
        public static final int common_empty_layout = R.id.common_empty_layout;
        public static final int contentFrame = R.id.content_frame;
        public static final int dynamic_playable_view = R.id.dynamic_playable_view;
        public static final int fa_list_status_view = R.id.fa_list_status_view;
        public static final int fa_refresh_list = R.id.fa_refresh_list;
        public static final int fa_sing_dance_back_top = R.id.fa_sing_dance_back_top;
        public static final int fa_sing_dance_list_root = R.id.fa_sing_dance_list_root;
        public static final int fa_sing_dance_song_entry = R.id.fa_sing_dance_song_entry;
        public static final int fa_task_list_close = R.id.fa_task_list_close;
        public static final int fa_task_list_hour = R.id.fa_task_list_hour;
        public static final int fa_task_list_minute = R.id.fa_task_list_minute;
        public static final int fa_task_list_pager = R.id.fa_task_list_pager;
        public static final int fa_task_list_root_ll = R.id.fa_task_list_root_ll;
        public static final int fa_task_list_second = R.id.fa_task_list_second;
        public static final int slot_machine_loading = R.id.slot_machine_loading;
        public static final int slot_machine_renderer = R.id.slot_machine_renderer;
        public static final int statusBarHolder = R.id.status_bar_holder;
        /**
         * topBar holds R.id.top_bar like IdRes.topBar. topBarBackground, topBarCenter, topBarLeft,
         * topBarRight and topBarTitle are separate ids that share the prefix.
         */
        public static final int topBar = R.id.top_bar;
        public static final int topBarBackground = R.id.top_bar_background;
        public static final int topBarCenter = R.id.top_bar_center;
        public static final int topBarLeft = R.id.top_bar_left;
        public static final int topBarRight = R.id.top_bar_right;
        public static final int topBarTitle = R.id.top_bar_title;

        private id() {
        }
    }

    /**
     * More R.layout values under R's own class name. Layout ids are spread over LayoutIds,
     * LayoutRes, this holder, ResIds.LayoutRes and ResIds.layout, so a layout's field may be in
     * any of the five.
     */
    public static final class layout {
        public static final int baseUiLayout = R.layout.base_ui_layout;
        public static final int customTopBar = R.layout.custom_top_bar;
        public static final int fa_component_task_list = R.layout.fa_component_task_list;
        public static final int fa_components_play_together_2 = R.layout.fa_components_play_together_2;
        public static final int fragment_common_delegate_layout = R.layout.fragment_common_delegate_layout;
        public static final int fx_floating_live_view = R.layout.fx_floating_live_view;

        private layout() {
        }
    }

    /**
     * Four more R.string values outside StringRes. like_setting_success_on,
     * like_setting_success_off and like_setting_failed are separate entries, so each outcome is a
     * choice of field.
     */
    public static final class string {
        public static final int dynamics_empty_tip = R.string.dynamics_empty_tip;
        public static final int like_setting_failed = R.string.like_setting_failed;
        public static final int like_setting_success_off = R.string.like_setting_success_off;
        public static final int like_setting_success_on = R.string.like_setting_success_on;

        private string() {
        }
    }

    /**
     * The R.styleable table for VerticalRecyclerView, under R's own class name and apart from
     * Styleable above. As with EmoticonPanel, the int[] is the same object as R's array, and
     * VerticalRecyclerView_reverseScroll is only an index into a TypedArray obtained with that
     * array.
     */
    public static final class styleable {
        public static final int[] VerticalRecyclerView = R.styleable.VerticalRecyclerView;
        public static final int VerticalRecyclerView_reverseScroll = R.styleable.VerticalRecyclerView_reverseScroll;

        private styleable() {
        }
    }

    /**
     * The constructor is private, as in each holder, so only the static fields are used and code
     * outside this file cannot create an instance.
     */
    private ResourceIds() {
    }
}
