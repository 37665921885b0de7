/*
 * Maps names used by this package's code to Android resource ids, with one nested holder class per
 * group and each constant copied from the generated R class. Several groups share one R type:
 * ColorRes and color hold colors; Drawable, DrawableRes and drawable hold drawables; Id, IdRes and
 * id hold view ids; StringIds, StringRes, Strings and string hold strings; StyleIds, StyleRes and
 * style hold styles; LayoutIds and layout hold layouts. Some ids appear under two names or in two
 * groups. Every value is an id to be resolved through Resources, not the resource's content.
 */
package com.zaltatro.fanxing.res;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class ResourceIds {

    /**
     * Array ids; the contents are read through Resources with the getter that fits the element
     * type, such as getStringArray, getIntArray or obtainTypedArray.
     */
    public static final class ArrayIds {
        public static final int breakpoints = R.array.breakpoints;
        public static final int choice_names = R.array.choice_names;
        public static final int choice_values = R.array.choice_values;

        /**
         * The private constructor blocks outside instantiation; every nested holder here, and
         * ResourceIds itself, has one, because they only carry constants.
         */
        private ArrayIds() {
        }
    }

    /**
     * Color ids. Pass one through Context.getColor or ContextCompat.getColor to get the ARGB
     * value, because setters such as TextView.setTextColor(int) read their argument as a color,
     * and handing them the id paints a wrong color.
     */
    public static final class ColorRes {
        public static final int V = R.color.v;
        /**
         * album_item_empty, album_item_free and album_item_paid are three distinct colors. Like
         * every id in this class, each value is assigned when resources are compiled and may
         * differ from one build to the next, so store the resource name, not the int, in saved
         * data.
         */
        public static final int album_item_empty = R.color.album_item_empty;
        public static final int album_item_free = R.color.album_item_free;
        public static final int album_item_paid = R.color.album_item_paid;
        public static final int clear_text = R.color.clear_text;
        public static final int default_image_placeholder = R.color.default_image_placeholder;
        public static final int gift_tip_icon_color = R.color.gift_tip_icon_color;
        public static final int keyword_highlight = R.color.keyword_highlight;
        /**
         * The Java name differs from the resource name: liveStatusColor resolves to
         * live_status_color, so a search of the resource files must use the snake_case form.
         * tipsBackground and tipsText below follow the same rule.
         */
        public static final int liveStatusColor = R.color.live_status_color;
        public static final int plain_tip_icon_color = R.color.plain_tip_icon_color;
        public static final int status_bar_bg = R.color.status_bar_bg;
        public static final int status_text_live = R.color.status_text_live;
        public static final int status_text_offline = R.color.status_text_offline;
        public static final int tipsBackground = R.color.tips_background;
        public static final int tipsText = R.color.tips_text;

        private ColorRes() {
        }
    }

    /**
     * Dimension ids. Resources.getDimensionPixelSize turns the stored value into whole pixels for
     * the current density, so 48dp on a density of 3.0 gives 144 pixels. getDimension keeps the
     * result as a float.
     */
    public static final class DimenIds {
        public static final int user_album_header_height = R.dimen.user_album_header_height;

        private DimenIds() {
        }
    }

    /**
     * Drawable ids whose camelCase names map to the snake_case R.drawable entries of the same
     * words, for example giftEntryIcon to gift_entry_icon. Each Alt entry is a separate resource
     * with its own id, not a variant of the plain one.
     */
    public static final class Drawable {
        public static final int entryCommonIcon = R.drawable.entry_common_icon;
        public static final int giftEntryIcon = R.drawable.gift_entry_icon;
        public static final int giftEntryIconAlt = R.drawable.gift_entry_icon_alt;
        public static final int medalEntryIcon = R.drawable.medal_entry_icon;
        public static final int medalEntryIconAlt = R.drawable.medal_entry_icon_alt;
        public static final int mountEntryIcon = R.drawable.mount_entry_icon;
        public static final int mountEntryIconAlt = R.drawable.mount_entry_icon_alt;
        public static final int nftEntryCommonIcon = R.drawable.nft_entry_common_icon;
        public static final int nftEntryIcon = R.drawable.nft_entry_icon;
        public static final int nftEntryIconAlt = R.drawable.nft_entry_icon_alt;

        private Drawable() {
        }
    }

    /**
     * Drawable ids again; none of the entries in this group repeats an entry of the Drawable group
     * above or the drawable group below.
     */
    public static final class DrawableRes {
        public static final int album_item_default_cover = R.drawable.album_item_default_cover;
        public static final int avatar_placeholder = R.drawable.avatar_placeholder;
        public static final int dW = R.drawable.d_w;
        /**
         * defaultAvatar and default_avatar on the next line hold the same id,
         * R.drawable.default_avatar. Replacing that resource changes what both show, and comparing
         * one against the other is always true.
         */
        public static final int defaultAvatar = R.drawable.default_avatar;
        public static final int default_avatar = R.drawable.default_avatar;
        public static final int default_star_level = R.drawable.default_star_level;
        public static final int empty_fans = R.drawable.empty_fans;
        public static final int first_tag_background = R.drawable.first_tag_background;
        public static final int live_status_background = R.drawable.live_status_background;
        public static final int livingStatusIcon = R.drawable.living_status_icon;
        public static final int living_anim = R.drawable.living_anim;
        /**
         * officialSingerIcon and official_singer_icon on the next line are one id,
         * R.drawable.official_singer_icon, under two spellings.
         */
        public static final int officialSingerIcon = R.drawable.official_singer_icon;
        public static final int official_singer_icon = R.drawable.official_singer_icon;
        /**
         * partyStatusIcon is R.drawable.party_status_icon, a different resource from
         * party_status_background and status_bg_party below.
         */
        public static final int partyStatusIcon = R.drawable.party_status_icon;
        public static final int party_status_background = R.drawable.party_status_background;
        public static final int prize_placeholder = R.drawable.prize_placeholder;
        public static final int second_tag_background = R.drawable.second_tag_background;
        public static final int status_bg_live = R.drawable.status_bg_live;
        public static final int status_bg_party = R.drawable.status_bg_party;
        public static final int tag_background = R.drawable.tag_background;
        public static final int tip_arrow_icon = R.drawable.tip_arrow_icon;
        public static final int user_album_default_photo = R.drawable.user_album_default_photo;

        private DrawableRes() {
        }
    }

    /**
     * View ids. View.findViewById finds a view with one of these only in a hierarchy inflated from
     * a layout that declares the id, and returns null otherwise.
     */
    public static final class Id {
        public static final int giftEntryLayout = R.id.gift_entry_layout;
        /**
         * itemViewTag is an ordinary R.id value, so View.setTag(int, Object) accepts it as a key;
         * that method throws IllegalArgumentException for an int that is not an application
         * resource id.
         */
        public static final int itemViewTag = R.id.item_view_tag;
        public static final int medalEntryLayout = R.id.medal_entry_layout;
        public static final int mountEntryLayout = R.id.mount_entry_layout;
        public static final int nftEntryLayout = R.id.nft_entry_layout;
        public static final int topEntryContainer = R.id.top_entry_container;

        private Id() {
        }
    }

    /**
     * The larger view id group. Most names repeat the R.id name, and the camelCase ones, such as
     * areaName, channelLabel, optionTitle, richLevel and typeIcon, map to its snake_case form.
     */
    public static final class IdRes {
        public static final int K = R.id.k;
        public static final int album_item_cover = R.id.album_item_cover;
        public static final int album_item_name = R.id.album_item_name;
        public static final int album_item_pay_tag = R.id.album_item_pay_tag;
        public static final int album_item_side = R.id.album_item_side;
        public static final int anchor_avatar = R.id.anchor_avatar;
        public static final int areaName = R.id.area_name;
        /**
         * The arrive_ ids here and the gift_ ids further down are separate R.id entries, so
         * arrive_coins_text does not find a view that a layout declares as gift_coins_text, nor
         * the reverse.
         */
        public static final int arrive_activity_btn = R.id.arrive_activity_btn;
        public static final int arrive_activity_close_btn = R.id.arrive_activity_close_btn;
        public static final int arrive_auth_btn = R.id.arrive_auth_btn;
        public static final int arrive_auth_know_btn = R.id.arrive_auth_know_btn;
        public static final int arrive_auth_layout = R.id.arrive_auth_layout;
        public static final int arrive_bind_phone_btn = R.id.arrive_bind_phone_btn;
        public static final int arrive_bind_phone_hint = R.id.arrive_bind_phone_hint;
        public static final int arrive_close_btn = R.id.arrive_close_btn;
        public static final int arrive_coins_text = R.id.arrive_coins_text;
        public static final int arrive_know_btn = R.id.arrive_know_btn;
        public static final int arrive_lottery_text = R.id.arrive_lottery_text;
        public static final int arrive_present_text = R.id.arrive_present_text;
        public static final int arrive_recharge_layout = R.id.arrive_recharge_layout;
        public static final int arrive_tips_view = R.id.arrive_tips_view;
        public static final int arrive_unbound_layout = R.id.arrive_unbound_layout;
        public static final int avatar = R.id.avatar;
        public static final int channelLabel = R.id.channel_label;
        public static final int channelLabelDivider = R.id.channel_label_divider;
        public static final int close_button = R.id.close_button;
        public static final int corner_icon = R.id.corner_icon;
        public static final int cover_image = R.id.cover_image;
        public static final int cover_mask = R.id.cover_mask;
        public static final int dD = R.id.d_d;
        public static final int divider = R.id.divider;
        public static final int dynamics_entry_container = R.id.dynamics_entry_container;
        public static final int extra_label = R.id.extra_label;
        public static final int fa_avatar_iv = R.id.fa_avatar_iv;
        public static final int fa_check_cb = R.id.fa_check_cb;
        public static final int fa_name_tv = R.id.fa_name_tv;
        public static final int follow_item = R.id.follow_item;
        public static final int follow_layout = R.id.follow_layout;
        public static final int follow_list = R.id.follow_list;
        public static final int follow_more = R.id.follow_more;
        public static final int follow_title = R.id.follow_title;
        public static final int fragment_container = R.id.fragment_container;
        public static final int fx_main_me_content_stub = R.id.fx_main_me_content_stub;
        public static final int fx_main_me_root = R.id.fx_main_me_root;
        public static final int fx_sd_helper_stub = R.id.fx_sd_helper_stub;
        public static final int fx_main_me_scroll_layout = R.id.fx_main_me_scroll_layout;
        public static final int fx_main_me_sticky_anchor = R.id.fx_main_me_sticky_anchor;
        public static final int fx_main_me_title_bar = R.id.fx_main_me_title_bar;
        public static final int gift_auth_btn = R.id.gift_auth_btn;
        public static final int gift_bind_phone_hint = R.id.gift_bind_phone_hint;
        public static final int gift_coins_text = R.id.gift_coins_text;
        public static final int gift_header = R.id.gift_header;
        public static final int gift_lottery_text = R.id.gift_lottery_text;
        public static final int gift_present_text = R.id.gift_present_text;
        public static final int gift_prize_list = R.id.gift_prize_list;
        public static final int gift_tip_anchor = R.id.gift_tip_anchor;
        public static final int gift_use_btn = R.id.gift_use_btn;
        public static final int grid_layout = R.id.grid_layout;
        public static final int guard_tag = R.id.guard_tag;
        /**
         * iconDrawableTag maps to icon_drawable_tag; like image_url_tag, it meets the resource id
         * rule for View.setTag keys.
         */
        public static final int iconDrawableTag = R.id.icon_drawable_tag;
        public static final int image_url_tag = R.id.image_url_tag;
        public static final int item_text = R.id.item_text;
        public static final int level_icon = R.id.level_icon;
        public static final int list_container = R.id.list_container;
        /**
         * liveStatus is a view id, while ColorRes.liveStatusColor is a color id. Both are plain
         * ints, so the compiler does not catch one passed where the other is expected.
         */
        public static final int liveStatus = R.id.live_status;
        public static final int loading_view = R.id.loading_view;
        public static final int mark_icon = R.id.mark_icon;
        public static final int menu_card = R.id.menu_card;
        public static final int nameplate = R.id.nameplate;
        public static final int nickname = R.id.nickname;
        public static final int nickname_text = R.id.nickname_text;
        public static final int ok = R.id.ok;
        public static final int optionContainer = R.id.option_container;
        public static final int optionDivider = R.id.option_divider;
        public static final int optionTitle = R.id.option_title;
        public static final int page_root = R.id.page_root;
        public static final int pn = R.id.pn;
        public static final int prize_item_desc = R.id.prize_item_desc;
        public static final int prize_item_icon = R.id.prize_item_icon;
        public static final int prize_item_name = R.id.prize_item_name;
        public static final int prize_tip_arrow = R.id.prize_tip_arrow;
        public static final int prize_tip_container = R.id.prize_tip_container;
        public static final int prize_tip_text = R.id.prize_tip_text;
        public static final int refresh_list_view = R.id.refresh_list_view;
        public static final int richLevel = R.id.rich_level;
        public static final int rightContainer = R.id.right_container;
        /**
         * roomLabel and room_label on the next line are the same id, R.id.room_label.
         */
        public static final int roomLabel = R.id.room_label;
        public static final int room_label = R.id.room_label;
        public static final int room_slogan = R.id.room_slogan;
        public static final int side_function_layout = R.id.side_function_layout;
        public static final int side_scroll_view = R.id.side_scroll_view;
        public static final int singer_icon = R.id.singer_icon;
        public static final int song_name = R.id.song_name;
        public static final int starKing = R.id.star_king;
        public static final int starLevel = R.id.star_level;
        public static final int star_diamond_king_view = R.id.star_diamond_king_view;
        public static final int status_container = R.id.status_container;
        public static final int status_icon = R.id.status_icon;
        public static final int status_layout = R.id.status_layout;
        public static final int status_text = R.id.status_text;
        public static final int tag_label = R.id.tag_label;
        public static final int title_text = R.id.title_text;
        public static final int typeIcon = R.id.type_icon;
        public static final int user_album_banner = R.id.user_album_banner;
        public static final int user_album_click_area = R.id.user_album_click_area;
        public static final int user_album_gallery_container = R.id.user_album_gallery_container;
        public static final int user_album_header = R.id.user_album_header;
        public static final int user_album_mask = R.id.user_album_mask;
        public static final int user_album_top = R.id.user_album_top;
        public static final int user_info_header_container = R.id.user_info_header_container;
        public static final int user_info_scroll_layout = R.id.user_info_scroll_layout;
        public static final int user_info_tab_layout = R.id.user_info_tab_layout;
        public static final int user_info_title_bar = R.id.user_info_title_bar;
        public static final int user_info_view_pager = R.id.user_info_view_pager;
        public static final int violation_count_text = R.id.violation_count_text;
        public static final int violation_point_text = R.id.violation_point_text;
        public static final int violation_recycler_view = R.id.violation_recycler_view;
        public static final int violation_refresh_time_text = R.id.violation_refresh_time_text;
        public static final int violation_state_layout = R.id.violation_state_layout;
        public static final int violation_summary_layout = R.id.violation_summary_layout;
        public static final int yt = R.id.yt;
        public static final int yz = R.id.yz;

        private IdRes() {
        }
    }

    /**
     * Layout ids, used with LayoutInflater.inflate or Activity.setContentView. areaListItem,
     * optionPopupMenu and optionPopupMenuItem are camelCase aliases of area_list_item,
     * option_popup_menu and option_popup_menu_item.
     */
    public static final class LayoutIds {
        public static final int activity_home = R.layout.activity_home;
        public static final int activity_user_information = R.layout.activity_user_information;
        public static final int areaListItem = R.layout.area_list_item;
        public static final int arrive_tips_popup = R.layout.arrive_tips_popup;
        public static final int at_user_result_item = R.layout.at_user_result_item;
        public static final int at_user_title_item = R.layout.at_user_title_item;
        public static final int category_anchor_item = R.layout.category_anchor_item;
        public static final int ce = R.layout.ce;
        public static final int fans_list_activity = R.layout.fans_list_activity;
        public static final int fx_main_me_content = R.layout.fx_main_me_content;
        public static final int fx_main_me_fragment = R.layout.fx_main_me_fragment;
        public static final int gift_arrive_dialog = R.layout.gift_arrive_dialog;
        public static final int grid_choice_dialog = R.layout.grid_choice_dialog;
        public static final int grid_choice_item = R.layout.grid_choice_item;
        public static final int history_record_activity = R.layout.history_record_activity;
        public static final int history_record_item = R.layout.history_record_item;
        public static final int optionPopupMenu = R.layout.option_popup_menu;
        public static final int optionPopupMenuItem = R.layout.option_popup_menu_item;
        public static final int plain_arrive_dialog = R.layout.plain_arrive_dialog;
        public static final int prize_item = R.layout.prize_item;
        public static final int prize_tip_popup = R.layout.prize_tip_popup;
        public static final int user_violation_activity = R.layout.user_violation_activity;

        private LayoutIds() {
        }
    }

    /**
     * String ids, resolved with Context.getString. Where a string carries format placeholders,
     * getString(id, args) fills them, and passing fewer arguments than placeholders throws
     * MissingFormatArgumentException.
     */
    public static final class StringIds {
        public static final int album_pay_buy = R.string.album_pay_buy;
        public static final int album_pay_play = R.string.album_pay_play;
        public static final int dialog_cancel = R.string.dialog_cancel;
        public static final int download_confirm_message = R.string.download_confirm_message;
        public static final int download_confirm_ok = R.string.download_confirm_ok;
        public static final int download_confirm_title = R.string.download_confirm_title;
        public static final int kg_pay_message = R.string.kg_pay_message;
        public static final int kg_pay_ok = R.string.kg_pay_ok;
        /**
         * network_error and no_network here hold the same ids as the entries of those names in the
         * string group below.
         */
        public static final int network_error = R.string.network_error;
        public static final int no_network = R.string.no_network;
        public static final int pay_download = R.string.pay_download;
        public static final int pay_download_tip = R.string.pay_download_tip;
        public static final int pay_price_format = R.string.pay_price_format;
        public static final int pay_tip = R.string.pay_tip;
        public static final int pay_title_format = R.string.pay_title_format;
        public static final int request_network_error = R.string.request_network_error;
        public static final int song_pay_buy = R.string.song_pay_buy;
        public static final int song_pay_play = R.string.song_pay_play;

        private StringIds() {
        }
    }

    /**
     * This nested class shares the simple name StringRes with AppResourceIds.StringRes, so a file
     * that imports both nested classes must qualify at least one.
     */
    public static final class StringRes {
        public static final int follow_count_format = R.string.follow_count_format;
        public static final int follow_star_success = R.string.follow_star_success;
        public static final int living = R.string.living;
        public static final int parent_mode_dynamic_tip = R.string.parent_mode_dynamic_tip;
        public static final int parent_mode_mine_tip = R.string.parent_mode_mine_tip;
        public static final int user_info_blocked_ok = R.string.user_info_blocked_ok;
        public static final int user_info_blocked_tip = R.string.user_info_blocked_tip;

        private StringRes() {
        }
    }

    /**
     * For identity, real_name and scan_face, the rcv_ strings pair a _msg entry with a _button
     * entry; answer_question and verify have only a _msg entry here.
     */
    public static final class Strings {
        public static final int rcv_answer_question_msg = R.string.rcv_answer_question_msg;
        public static final int rcv_identity_button = R.string.rcv_identity_button;
        public static final int rcv_identity_msg = R.string.rcv_identity_msg;
        public static final int rcv_real_name_button = R.string.rcv_real_name_button;
        public static final int rcv_real_name_msg = R.string.rcv_real_name_msg;
        public static final int rcv_scan_face_button = R.string.rcv_scan_face_button;
        public static final int rcv_scan_face_msg = R.string.rcv_scan_face_msg;
        public static final int rcv_verify_msg = R.string.rcv_verify_msg;

        private Strings() {
        }
    }

    /**
     * Style ids. bottom_dialog here and in the style group below are one id,
     * R.style.bottom_dialog.
     */
    public static final class StyleIds {
        public static final int bottom_dialog = R.style.bottom_dialog;

        private StyleIds() {
        }
    }

    /**
     * Style ids are passed to the APIs that take a style resource, such as a Dialog theme argument
     * or PopupWindow.setAnimationStyle. Which API an entry suits depends on the attributes the
     * style defines.
     */
    public static final class StyleRes {
        public static final int arrive_dialog_theme = R.style.arrive_dialog_theme;
        public static final int prize_tip_anim = R.style.prize_tip_anim;

        private StyleRes() {
        }
    }

    /**
     * A lowercase holder named like R.color. Inside ResourceIds a bare color means this nested
     * class, so R's own class must be written R.color there, as every initializer here does.
     */
    public static final class color {
        /**
         * This is the same id as ColorRes.coverPlaceholder in
         * com.zaltatro.fanxing.resource.ResourceIds, since both are R.color.cover_placeholder.
         */
        public static final int coverPlaceholder = R.color.cover_placeholder;
        public static final int me_item_line = R.color.me_item_line;
        public static final int mvBlurBackground = R.color.mv_blur_background;
        public static final int songSheetAutoTag = R.color.song_sheet_auto_tag;

        private color() {
        }
    }

    /**
     * Drawable ids in a lowercase holder named like R.drawable. Its entries do not repeat those of
     * Drawable or DrawableRes.
     */
    public static final class drawable {
        public static final int fw_me_common_item_bg = R.drawable.fw_me_common_item_bg;
        public static final int ic_photo_more = R.drawable.ic_photo_more;
        public static final int me_common_item_white_bg = R.drawable.me_common_item_white_bg;
        /**
         * songSheetDefaultCover, songSheetDefaultIcon and songSheetSpecialIcon alias the
         * song_sheet_ drawables of the same words.
         */
        public static final int songSheetDefaultCover = R.drawable.song_sheet_default_cover;
        public static final int songSheetDefaultIcon = R.drawable.song_sheet_default_icon;
        public static final int songSheetSpecialIcon = R.drawable.song_sheet_special_icon;
        public static final int task_pocket_container_bg = R.drawable.task_pocket_container_bg;
        public static final int task_stage_valid_item_bg = R.drawable.task_stage_valid_item_bg;

        private drawable() {
        }
    }

    /**
     * View ids in a lowercase holder named like R.id. The mv and songSheet camelCase names map to
     * the mv_ and song_sheet_ ids, and the other entries keep the R name.
     */
    public static final class id {
        public static final int item_content_layout = R.id.item_content_layout;
        public static final int item_header = R.id.item_header;
        public static final int item_line = R.id.item_line;
        public static final int item_title = R.id.item_title;
        public static final int mvAuditStatus = R.id.mv_audit_status;
        public static final int mvCoverImage = R.id.mv_cover_image;
        public static final int mvLikeCount = R.id.mv_like_count;
        public static final int mvLikeIcon = R.id.mv_like_icon;
        public static final int mvPlayCount = R.id.mv_play_count;
        public static final int mvPortraitImage = R.id.mv_portrait_image;
        public static final int mvTitle = R.id.mv_title;
        public static final int photoGallery = R.id.photo_gallery;
        public static final int photoIndicator = R.id.photo_indicator;
        public static final int photo_cancel = R.id.photo_cancel;
        public static final int photo_delete = R.id.photo_delete;
        public static final int photo_view_pager = R.id.photo_view_pager;
        public static final int songSheetAutoBadge = R.id.song_sheet_auto_badge;
        public static final int songSheetCover = R.id.song_sheet_cover;
        public static final int songSheetName = R.id.song_sheet_name;
        public static final int songSheetPlayCount = R.id.song_sheet_play_count;
        public static final int songSheetStatusIcon = R.id.song_sheet_status_icon;
        public static final int songSheetStatusLayout = R.id.song_sheet_status_layout;
        public static final int songSheetTag = R.id.song_sheet_tag;
        public static final int songSheetTagLayout = R.id.song_sheet_tag_layout;
        public static final int songSheetTime = R.id.song_sheet_time;
        public static final int songSheetTimeLayout = R.id.song_sheet_time_layout;
        /**
         * tag_task_id is a plain R.id value, which makes it valid as a View.setTag(int, Object)
         * key.
         */
        public static final int tag_task_id = R.id.tag_task_id;
        public static final int topic_action_button = R.id.topic_action_button;
        public static final int topic_empty_view = R.id.topic_empty_view;
        public static final int topic_header_container = R.id.topic_header_container;
        public static final int topic_list_container = R.id.topic_list_container;
        public static final int topic_sticky_nav_layout = R.id.topic_sticky_nav_layout;
        public static final int topic_tab_container = R.id.topic_tab_container;
        public static final int topic_tab_layout = R.id.topic_tab_layout;
        public static final int topic_view_pager = R.id.topic_view_pager;

        private id() {
        }
    }

    /**
     * Layout ids; none of these three repeats a LayoutIds entry.
     */
    public static final class layout {
        public static final int activity_photo_view = R.layout.activity_photo_view;
        public static final int activity_topic_detail = R.layout.activity_topic_detail;
        public static final int dialog_photo_more = R.layout.dialog_photo_more;

        private layout() {
        }
    }

    /**
     * String ids. network_error and no_network here resolve to the same R.string entries as the
     * fields of those names in StringIds.
     */
    public static final class string {
        public static final int auth_manual_review_content = R.string.auth_manual_review_content;
        public static final int auth_manual_review_title = R.string.auth_manual_review_title;
        public static final int auth_verify_fail_content = R.string.auth_verify_fail_content;
        public static final int confirm = R.string.confirm;
        public static final int follow_success = R.string.follow_success;
        public static final int follow_success_live = R.string.follow_success_live;
        public static final int network_error = R.string.network_error;
        public static final int no_network = R.string.no_network;
        public static final int please_login = R.string.please_login;
        public static final int unfollow_success = R.string.unfollow_success;
        public static final int wechat_auth_failed = R.string.wechat_auth_failed;
        public static final int wechat_version_too_low = R.string.wechat_version_too_low;

        private string() {
        }
    }

    /**
     * Holds R.style.bottom_dialog, the same id as StyleIds.bottom_dialog, so code can use either
     * one.
     */
    public static final class style {
        public static final int bottom_dialog = R.style.bottom_dialog;

        private style() {
        }
    }

    /**
     * The private constructor keeps the outer class a namespace of constants with no instance
     * state.
     */
    private ResourceIds() {
    }
}
