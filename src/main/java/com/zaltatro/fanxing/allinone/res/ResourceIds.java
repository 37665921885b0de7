/*
 * Collects Android resource ids into twenty public nested holder classes, grouped by resource
 * kind, so callers can read them without touching R directly. Every field is a public static final
 * copy of exactly one R field, with no arithmetic or lookup, so a holder value always equals the R
 * value it names. Nothing changes after class initialization and no method has to run first. Each
 * nested class initializes on its own the first time one of its non-constant fields is read.
 * Several holders split one resource kind between them, and a few fields repeat the same resource
 * under two names.
 */
package com.zaltatro.fanxing.allinone.res;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class ResourceIds {

    /**
     * Holds four animation resource ids read from R.anim. Whether these fields are compile-time
     * constants depends on the R fields. A static final field takes a constant value only when its
     * initializer is itself a constant expression. So if R.anim.enter is not final, enter cannot
     * serve as a switch case label, and each read goes through this class at run time.
     */
    public static final class AnimIds {
        /**
         * The camelCase field names in this holder drop the underscores of the resource names, for
         * example popEnter copies R.anim.pop_enter. To find which resource a field stands for,
         * read the initializer rather than the field name.
         */
        public static final int enter = R.anim.enter;
        public static final int exit = R.anim.exit;
        public static final int popEnter = R.anim.pop_enter;
        public static final int popExit = R.anim.pop_exit;

        /**
         * The private, empty constructor keeps callers from creating instances, since the class
         * carries only static fields. Being final, the class also cannot be extended.
         */
        private AnimIds() {
        }
    }

    /**
     * A second set of R.anim ids, kept apart from AnimIds and anim, which also hold R.anim values.
     * None of the three names a resource that another one names. An animation moved between them
     * must be removed from the old holder, or two fields will reference it.
     */
    public static final class AnimRes {
        /**
         * Field names in this holder keep the resource's snake_case spelling, so each field reads
         * the same as its R.anim entry.
         */
        public static final int fa_task_pk_left_in = R.anim.fa_task_pk_left_in;
        public static final int kucy_flash = R.anim.kucy_flash;
        public static final int kucy_flip_back = R.anim.kucy_flip_back;
        public static final int kucy_flip_front = R.anim.kucy_flip_front;
        public static final int kucy_front_fade_in = R.anim.kucy_front_fade_in;
        public static final int kucy_level_fade_in = R.anim.kucy_level_fade_in;
        public static final int panel_show = R.anim.panel_show;

        /**
         * This is the same no-instance guard as in the other holders. Without it Java would add a
         * public default constructor, which would only create empty objects, since there are no
         * instance fields to set.
         */
        private AnimRes() {
        }
    }

    /**
     * The largest colour table. Each field is a colour resource id, not a packed ARGB value, so it
     * has to be resolved through Resources.getColor or ContextCompat.getColor before drawing.
     * Passing one of these ints straight to a method that takes a colour int, such as
     * TextView.setTextColor, compiles, but it paints with the id's bits instead of the colour.
     */
    public static final class ColorRes {
        /**
         * Two fields here use constant-style upper-case names, while the rest of the holder uses
         * camelCase or snake_case. The spelling carries no meaning: GLOBAL_GRAY_TRANSLUCENT is
         * still just the R.color id in its initializer.
         */
        public static final int GLOBAL_GRAY_TRANSLUCENT = R.color.global_gray_translucent;
        public static final int WHITE = R.color.white;
        /**
         * Short names such as aq, em, gs and gv are used exactly as R.color spells them. This
         * holder adds nothing about them, so check the colour resource itself before reusing one.
         */
        public static final int aq = R.color.aq;
        public static final int avatar_border = R.color.avatar_border;
        public static final int avatar_placeholder = R.color.avatar_placeholder;
        /**
         * camelCase fields such as badgeStrokeColor map onto snake_case resources
         * (badge_stroke_color). A text search for the resource name will not find the field name,
         * so search for the R reference in the initializer instead.
         */
        public static final int badgeStrokeColor = R.color.badge_stroke_color;
        public static final int chatBackground = R.color.chat_background;
        public static final int chat_text_background_press = R.color.chat_text_background_press;
        public static final int danmakuText = R.color.danmaku_text;
        public static final int default_color = R.color.default_color;
        /**
         * Fields ending in _day and _night are two separate ids with no link between them here.
         * Nothing in this holder picks one of the pair, so the caller has to choose the id before
         * resolving the colour.
         */
        public static final int divider_day = R.color.divider_day;
        public static final int divider_night = R.color.divider_night;
        public static final int diy_car_tip_text = R.color.diy_car_tip_text;
        public static final int dynamics_bg_default = R.color.dynamics_bg_default;
        public static final int dynamics_bg_night = R.color.dynamics_bg_night;
        public static final int dynamics_highlight_dark = R.color.dynamics_highlight_dark;
        public static final int dynamics_highlight_light = R.color.dynamics_highlight_light;
        public static final int dynamics_more_bg_dark = R.color.dynamics_more_bg_dark;
        public static final int dynamics_more_bg_light = R.color.dynamics_more_bg_light;
        public static final int dynamics_placeholder = R.color.dynamics_placeholder;
        public static final int dynamics_red_packet_bg = R.color.dynamics_red_packet_bg;
        public static final int dynamics_text_dark = R.color.dynamics_text_dark;
        public static final int dynamics_text_light = R.color.dynamics_text_light;
        public static final int dynamics_title_dark = R.color.dynamics_title_dark;
        public static final int dynamics_title_light = R.color.dynamics_title_light;
        public static final int em = R.color.em;
        public static final int empty_bg_day = R.color.empty_bg_day;
        public static final int empty_bg_night = R.color.empty_bg_night;
        public static final int fa_title_gradient_end = R.color.fa_title_gradient_end;
        public static final int fa_title_gradient_start = R.color.fa_title_gradient_start;
        public static final int fan_star_on_host_name = R.color.fan_star_on_host_name;
        public static final int followed_text_color = R.color.followed_text_color;
        public static final int fps_dialog_text = R.color.fps_dialog_text;
        public static final int fps_right_tip = R.color.fps_right_tip;
        public static final int general_blue = R.color.general_blue;
        public static final int gray_text = R.color.gray_text;
        public static final int gs = R.color.gs;
        public static final int guide_text_color = R.color.guide_text_color;
        public static final int gv = R.color.gv;
        public static final int label_text_normal = R.color.label_text_normal;
        public static final int label_text_selected = R.color.label_text_selected;
        public static final int live_status_text = R.color.live_status_text;
        public static final int match_tip_bg_color = R.color.match_tip_bg_color;
        public static final int music_tag_default_picture = R.color.music_tag_default_picture;
        public static final int nft_badge_background = R.color.nft_badge_background;
        public static final int nft_count_color = R.color.nft_count_color;
        public static final int nft_cover_placeholder = R.color.nft_cover_placeholder;
        public static final int nft_gradient_center = R.color.nft_gradient_center;
        public static final int nft_gradient_edge = R.color.nft_gradient_edge;
        public static final int nft_poster_category_bg = R.color.nft_poster_category_bg;
        public static final int nft_poster_label_bg = R.color.nft_poster_label_bg;
        public static final int nft_publish_count_stroke = R.color.nft_publish_count_stroke;
        public static final int nft_top_bar_text = R.color.nft_top_bar_text;
        public static final int notice_image_placeholder = R.color.notice_image_placeholder;
        public static final int party_follow_text = R.color.party_follow_text;
        public static final int party_nickname_color = R.color.party_nickname_color;
        public static final int party_room_tips_bg = R.color.party_room_tips_bg;
        public static final int party_room_tips_text = R.color.party_room_tips_text;
        public static final int pk_message_black = R.color.pk_message_black;
        public static final int pk_message_half_black = R.color.pk_message_half_black;
        public static final int self_portrait_text = R.color.self_portrait_text;
        public static final int self_portrait_text_selected = R.color.self_portrait_text_selected;
        /**
         * Within each start/end pair the end field comes first, because the fields are sorted by
         * name and "e" sorts before "s". The order in the holder carries no meaning for how the
         * two colours are used.
         */
        public static final int shadow_gradient_end = R.color.shadow_gradient_end;
        public static final int shadow_gradient_start = R.color.shadow_gradient_start;
        public static final int status_bar_bg = R.color.status_bar_bg;
        public static final int tabColorDay = R.color.tab_color_day;
        public static final int tabColorNight = R.color.tab_color_night;
        public static final int tag_background = R.color.tag_background;
        public static final int tag_text = R.color.tag_text;
        public static final int text_day = R.color.text_day;
        public static final int text_night = R.color.text_night;
        public static final int tip_join_bg_color = R.color.tip_join_bg_color;
        public static final int tip_text_color = R.color.tip_text_color;
        public static final int tips_background = R.color.tips_background;
        public static final int tips_text = R.color.tips_text;
        /**
         * windowBgColor reads R.color.window_bg_color. Like every entry in ColorRes, it is an id
         * and not a colour.
         */
        public static final int windowBgColor = R.color.window_bg_color;

        private ColorRes() {
        }
    }

    /**
     * Dimension resource ids, each to be resolved through Resources.getDimension,
     * getDimensionPixelSize or getDimensionPixelOffset. The last two round differently: a resolved
     * 10.6 px becomes 11 with getDimensionPixelSize and 10 with getDimensionPixelOffset. Pick the
     * one that matches how the size is used.
     */
    public static final class DimenRes {
        /**
         * If R.dimen.bottom_layout_height is a constant variable, bottomLayoutHeight is one too,
         * and the Java compiler copies its value into every class that reads it. Those callers
         * must then be recompiled whenever R changes, or they keep the old number. If the R field
         * is not final, callers read the current value from this class at run time.
         */
        public static final int bottomLayoutHeight = R.dimen.bottom_layout_height;
        public static final int dimenTopOffset = R.dimen.dimen_top_offset;
        public static final int media_top_margin = R.dimen.media_top_margin;
        public static final int party_room_top_bar_margin_top = R.dimen.party_room_top_bar_margin_top;
        public static final int pk_bar_mobile_top_offset = R.dimen.pk_bar_mobile_top_offset;
        public static final int prGameTopMargin = R.dimen.pr_game_top_margin;
        public static final int self_portrait_default_height = R.dimen.self_portrait_default_height;
        public static final int self_portrait_default_width = R.dimen.self_portrait_default_width;
        public static final int tmeland_input_keyboard_default_height = R.dimen.tmeland_input_keyboard_default_height;
        /**
         * topBarHeight and top_bar_height (next field) both copy R.dimen.top_bar_height, so they
         * are always equal and code may read either one. Renaming or removing one breaks only the
         * readers of that name; the other name keeps working.
         */
        public static final int topBarHeight = R.dimen.top_bar_height;
        /**
         * Duplicates topBarHeight. Both fields copy the same R field, so a change to that resource
         * reaches both: at initialization, or at compile time if the R field is a constant.
         */
        public static final int top_bar_height = R.dimen.top_bar_height;
        public static final int watermarkTextSize = R.dimen.watermark_text_size;

        private DimenRes() {
        }
    }

    /**
     * Drawable resource ids. ContextCompat.getDrawable or Resources.getDrawable turns one into a
     * Drawable object. ImageView.setImageResource takes the id directly, while setImageDrawable
     * needs the resolved object.
     */
    public static final class DrawableRes {
        /**
         * MessageSelected and UserFollow start with an upper-case letter, unlike the rest of the
         * holder. They still map to the snake_case resources message_selected and user_follow.
         */
        public static final int MessageSelected = R.drawable.message_selected;
        public static final int UserFollow = R.drawable.user_follow;
        public static final int avatar_placeholder = R.drawable.avatar_placeholder;
        public static final int bg_dialog_day = R.drawable.bg_dialog_day;
        public static final int bg_dialog_night = R.drawable.bg_dialog_night;
        public static final int bg_header_day = R.drawable.bg_header_day;
        public static final int bg_header_night = R.drawable.bg_header_night;
        public static final int boss_panel_bg = R.drawable.boss_panel_bg;
        public static final int burst_send_gift_icon = R.drawable.burst_send_gift_icon;
        public static final int burst_send_gift_icon2 = R.drawable.burst_send_gift_icon2;
        public static final int dayDivider = R.drawable.day_divider;
        /**
         * Two-letter names such as dd, kk and vw, and mixed-case ones such as hV, hW, pM and pN,
         * are kept as they stand. hV reads R.drawable.h_v, so an underscore in the resource name
         * becomes a case change in the field name.
         */
        public static final int dd = R.drawable.dd;
        /**
         * defaultAvatar and default_avatar (next field) hold the same id,
         * R.drawable.default_avatar. Other avatar-named drawables in this holder, such as
         * avatar_placeholder, ic_holder_avatar, kucyDefaultAvatar and nft_default_avatar, are
         * different resources with different ids.
         */
        public static final int defaultAvatar = R.drawable.default_avatar;
        /**
         * This is a second name for the same drawable as defaultAvatar, so defaultAvatar ==
         * default_avatar is always true.
         */
        public static final int default_avatar = R.drawable.default_avatar;
        public static final int default_gift = R.drawable.default_gift;
        public static final int default_logo = R.drawable.default_logo;
        public static final int default_room_cover = R.drawable.default_room_cover;
        public static final int default_user_logo = R.drawable.default_user_logo;
        public static final int dialogBgDark = R.drawable.dialog_bg_dark;
        public static final int dialogBgLight = R.drawable.dialog_bg_light;
        public static final int diy_car_button_bg = R.drawable.diy_car_button_bg;
        public static final int diy_car_empty_icon = R.drawable.diy_car_empty_icon;
        public static final int diy_car_indicator_normal = R.drawable.diy_car_indicator_normal;
        public static final int diy_car_indicator_selected = R.drawable.diy_car_indicator_selected;
        public static final int dynamics_arrow_down = R.drawable.dynamics_arrow_down;
        public static final int dynamics_arrow_up = R.drawable.dynamics_arrow_up;
        public static final int dynamics_card_bg_dark = R.drawable.dynamics_card_bg_dark;
        public static final int dynamics_card_bg_light = R.drawable.dynamics_card_bg_light;
        public static final int dynamics_default_cover = R.drawable.dynamics_default_cover;
        public static final int dynamics_icon_hot = R.drawable.dynamics_icon_hot;
        public static final int dynamics_icon_mv = R.drawable.dynamics_icon_mv;
        public static final int dynamics_icon_top = R.drawable.dynamics_icon_top;
        public static final int dynamics_loading_rotate = R.drawable.dynamics_loading_rotate;
        public static final int fa_castle_pk_open_btn_bg = R.drawable.fa_castle_pk_open_btn_bg;
        public static final int fa_castle_pk_open_btn_master_bg = R.drawable.fa_castle_pk_open_btn_master_bg;
        public static final int fa_nft_market_entry = R.drawable.fa_nft_market_entry;
        public static final int followed_button_bg = R.drawable.followed_button_bg;
        public static final int gift_icon_default = R.drawable.gift_icon_default;
        public static final int hV = R.drawable.h_v;
        public static final int hW = R.drawable.h_w;
        public static final int headline_scan_light = R.drawable.headline_scan_light;
        public static final int ic_holder_avatar = R.drawable.ic_holder_avatar;
        public static final int kk = R.drawable.kk;
        public static final int kucyBaiqiAchievementBackground = R.drawable.kucy_baiqi_achievement_background;
        public static final int kucyDefaultAvatar = R.drawable.kucy_default_avatar;
        public static final int kucyQianqiAchievementBackground = R.drawable.kucy_qianqi_achievement_background;
        public static final int likeDefaultIcon = R.drawable.like_default_icon;
        public static final int live_status_anim = R.drawable.live_status_anim;
        public static final int live_status_bg = R.drawable.live_status_bg;
        public static final int match_avatar_default = R.drawable.match_avatar_default;
        public static final int more_tab_setting_icon = R.drawable.more_tab_setting_icon;
        public static final int music_cover_default = R.drawable.music_cover_default;
        public static final int nft_auth_default_avatar = R.drawable.nft_auth_default_avatar;
        /**
         * nft_content_type3_icon and nft_content_type4_icon are separate ids. Nothing here maps a
         * type number to them, so the digit in the name cannot be used to compute the id.
         */
        public static final int nft_content_type3_icon = R.drawable.nft_content_type3_icon;
        public static final int nft_content_type4_icon = R.drawable.nft_content_type4_icon;
        public static final int nft_default_avatar = R.drawable.nft_default_avatar;
        public static final int nft_default_cover = R.drawable.nft_default_cover;
        public static final int nft_page_bg = R.drawable.nft_page_bg;
        public static final int nft_panel_bg = R.drawable.nft_panel_bg;
        public static final int nft_placeholder = R.drawable.nft_placeholder;
        public static final int nft_share_compact_bg = R.drawable.nft_share_compact_bg;
        public static final int nft_top_bar_bg = R.drawable.nft_top_bar_bg;
        public static final int nickname_arrow_dark = R.drawable.nickname_arrow_dark;
        public static final int nickname_arrow_light = R.drawable.nickname_arrow_light;
        public static final int nightDivider = R.drawable.night_divider;
        public static final int pM = R.drawable.p_m;
        public static final int pN = R.drawable.p_n;
        public static final int party_menu_bg = R.drawable.party_menu_bg;
        public static final int party_room_default_cover = R.drawable.party_room_default_cover;
        public static final int party_status_bg = R.drawable.party_status_bg;
        /**
         * pk_flash_anim and pk_flash_anim_mirrored are two distinct drawable resources. Code that
         * needs both forms must load each one by its own id; neither is derived from the other
         * here.
         */
        public static final int pk_flash_anim = R.drawable.pk_flash_anim;
        public static final int pk_flash_anim_mirrored = R.drawable.pk_flash_anim_mirrored;
        public static final int star_progress_default_bg = R.drawable.star_progress_default_bg;
        public static final int star_progress_gift_bg = R.drawable.star_progress_gift_bg;
        public static final int task_pk_blue_badge = R.drawable.task_pk_blue_badge;
        public static final int task_pk_dialog_bg_blue = R.drawable.task_pk_dialog_bg_blue;
        public static final int task_pk_dialog_bg_red = R.drawable.task_pk_dialog_bg_red;
        public static final int task_pk_list_items_bg = R.drawable.task_pk_list_items_bg;
        public static final int task_pk_red_badge = R.drawable.task_pk_red_badge;
        public static final int text_icon_placeholder = R.drawable.text_icon_placeholder;
        public static final int tip_icon_default = R.drawable.tip_icon_default;
        public static final int tip_pic_default = R.drawable.tip_pic_default;
        public static final int tmeland_switch_default_bg = R.drawable.tmeland_switch_default_bg;
        public static final int tmeland_switch_selected_bg = R.drawable.tmeland_switch_selected_bg;
        public static final int topic_cover_placeholder = R.drawable.topic_cover_placeholder;
        public static final int video_cover_default = R.drawable.video_cover_default;
        public static final int vw = R.drawable.vw;
        public static final int watermarkLogo = R.drawable.watermark_logo;

        private DrawableRes() {
        }
    }

    /**
     * Fourteen view ids from R.id, separate from IdRes and id, which also read R.id. findViewById
     * takes these ids and returns null when the searched hierarchy has no view with that id. So a
     * layout that drops one of these ids makes lookups return null at run time instead of failing
     * at compile time.
     */
    public static final class Id {
        public static final int play_broadcast_action = R.id.play_broadcast_action;
        public static final int play_broadcast_first_avatar = R.id.play_broadcast_first_avatar;
        public static final int play_broadcast_main_title = R.id.play_broadcast_main_title;
        public static final int play_broadcast_second_avatar = R.id.play_broadcast_second_avatar;
        public static final int play_broadcast_single_avatar = R.id.play_broadcast_single_avatar;
        public static final int play_broadcast_sub_title = R.id.play_broadcast_sub_title;
        public static final int play_broadcast_tag = R.id.play_broadcast_tag;
        /**
         * task_pk_ view ids are split between this holder and IdRes. Content, header, the
         * lose-to-win ids, the normal title and the bonus are here; background, close, the badges,
         * the logos, the task list and the title are in IdRes. A lookup must use whichever holder
         * carries that name.
         */
        public static final int task_pk_content = R.id.task_pk_content;
        public static final int task_pk_header = R.id.task_pk_header;
        public static final int task_pk_lose_to_win_result = R.id.task_pk_lose_to_win_result;
        public static final int task_pk_lose_to_win_tip = R.id.task_pk_lose_to_win_tip;
        public static final int task_pk_lose_to_win_title = R.id.task_pk_lose_to_win_title;
        public static final int task_pk_normal_title = R.id.task_pk_normal_title;
        public static final int task_pk_obtain_bonus = R.id.task_pk_obtain_bonus;

        /**
         * Keeps Id instance-free, like every holder in ResourceIds.
         */
        private Id() {
        }
    }

    /**
     * The largest set of view ids. One R.id value can be declared in several layouts, so
     * findViewById on a given root returns a matching view from that root's subtree only. The same
     * field can therefore find different views depending on where the lookup starts.
     */
    public static final class IdRes {
        /**
         * Aa, Ab and Ac copy R.id.aa, R.id.ab and R.id.ac. The field names add an upper-case first
         * letter that the resource names lack, so a case-sensitive search for the resource name
         * will not find these fields.
         */
        public static final int Aa = R.id.aa;
        public static final int Ab = R.id.ab;
        public static final int Ac = R.id.ac;
        /**
         * Kk here is the R.id entry kk, a view id, while DrawableRes.kk is the R.drawable entry of
         * the same name. The two values come from different resource types and cannot be swapped.
         */
        public static final int Kk = R.id.kk;
        public static final int Kq = R.id.kq;
        public static final int Xg = R.id.xg;
        public static final int Xh = R.id.xh;
        /**
         * Mixed-case fields such as aIK, aIL, aWF, aWe and aZd map to resources with an underscore
         * after the first letter (a_ik, a_il, a_wf, a_we, a_zd). aWF and aWe differ only in the
         * case of their last letter, and they point to different ids.
         */
        public static final int aIK = R.id.a_ik;
        public static final int aIL = R.id.a_il;
        public static final int aWF = R.id.a_wf;
        public static final int aWe = R.id.a_we;
        public static final int aZd = R.id.a_zd;
        public static final int accumulator_bar = R.id.accumulator_bar;
        public static final int action_button = R.id.action_button;
        public static final int add_price_button = R.id.add_price_button;
        /**
         * aiL, aiM, aiO and aiQ split after the second letter instead (ai_l, ai_m, ai_o, ai_q).
         * Because the rule from field name to resource name is not uniform across this holder,
         * always read the initializer.
         */
        public static final int aiL = R.id.ai_l;
        public static final int aiM = R.id.ai_m;
        public static final int aiO = R.id.ai_o;
        public static final int aiQ = R.id.ai_q;
        public static final int alz = R.id.alz;
        public static final int arrow_top = R.id.arrow_top;
        /**
         * avatarImage and avatar_image (next field) both hold R.id.avatar_image. Code that
         * compares a view's getId() against one name matches the other as well.
         */
        public static final int avatarImage = R.id.avatar_image;
        public static final int avatar_image = R.id.avatar_image;
        public static final int avatar_type_icon = R.id.avatar_type_icon;
        public static final int ayC = R.id.ay_c;
        public static final int back_app_title = R.id.back_app_title;
        public static final int back_button = R.id.back_button;
        public static final int background_layout = R.id.background_layout;
        public static final int badgeText = R.id.badge_text;
        public static final int badge_view = R.id.badge_view;
        public static final int balloonBoxClose = R.id.balloon_box_close;
        public static final int balloonBoxCountdown = R.id.balloon_box_countdown;
        public static final int balloonBoxLoading = R.id.balloon_box_loading;
        public static final int balloonBoxSnapshot = R.id.balloon_box_snapshot;
        /**
         * balloonBoxStub is a plain int like every other entry, and the holder records no view
         * type. A cast after findViewById must match whatever class the layout puts under that id,
         * or it throws ClassCastException.
         */
        public static final int balloonBoxStub = R.id.balloon_box_stub;
        public static final int balloonBoxWeb = R.id.balloon_box_web;
        public static final int battleItem = R.id.battle_item;
        public static final int battleMatchingItem = R.id.battle_matching_item;
        public static final int blessing_button = R.id.blessing_button;
        public static final int bloodPkLayout = R.id.blood_pk_layout;
        public static final int bloodPkStub = R.id.blood_pk_stub;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_close = R.id.btn_close;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_minus = R.id.btn_minus;
        public static final int btn_plus = R.id.btn_plus;
        public static final int cast_screen_button = R.id.cast_screen_button;
        public static final int chatContent = R.id.chat_content;
        public static final int chatInput = R.id.chat_input;
        public static final int chatSafeTips = R.id.chat_safe_tips;
        public static final int chatToolbar = R.id.chat_toolbar;
        public static final int chatTouchArea = R.id.chat_touch_area;
        public static final int chatVip = R.id.chat_vip;
        public static final int closeViewButton = R.id.close_view_button;
        public static final int close_button = R.id.close_button;
        public static final int close_icon = R.id.close_icon;
        public static final int combined_vip_popup_close = R.id.combined_vip_popup_close;
        public static final int combined_vip_popup_image = R.id.combined_vip_popup_image;
        public static final int confirm_tv = R.id.confirm_tv;
        public static final int content_layout = R.id.content_layout;
        public static final int content_stub = R.id.content_stub;
        public static final int content_text = R.id.content_text;
        public static final int content_view = R.id.content_view;
        public static final int count_text = R.id.count_text;
        public static final int coupon_count_text = R.id.coupon_count_text;
        public static final int coupon_root_layout = R.id.coupon_root_layout;
        public static final int coupon_tips_text = R.id.coupon_tips_text;
        public static final int cover_img = R.id.cover_img;
        public static final int crossPkLayout = R.id.cross_pk_layout;
        public static final int crossPkStub = R.id.cross_pk_stub;
        public static final int custom_price_layout = R.id.custom_price_layout;
        public static final int custom_price_text = R.id.custom_price_text;
        public static final int desc_text = R.id.desc_text;
        public static final int divider = R.id.divider;
        public static final int diy_car_bottom_panel = R.id.diy_car_bottom_panel;
        public static final int diy_car_content = R.id.diy_car_content;
        public static final int diy_car_default_check = R.id.diy_car_default_check;
        public static final int diy_car_indicator = R.id.diy_car_indicator;
        public static final int diy_car_item_add_bg = R.id.diy_car_item_add_bg;
        public static final int diy_car_item_add_layout = R.id.diy_car_item_add_layout;
        public static final int diy_car_item_cover = R.id.diy_car_item_cover;
        public static final int diy_car_item_cover_layout = R.id.diy_car_item_cover_layout;
        public static final int diy_car_item_name = R.id.diy_car_item_name;
        public static final int diy_car_item_stage = R.id.diy_car_item_stage;
        public static final int diy_car_list = R.id.diy_car_list;
        public static final int diy_car_price = R.id.diy_car_price;
        public static final int diy_car_reform = R.id.diy_car_reform;
        public static final int diy_car_send = R.id.diy_car_send;
        public static final int dynamics_action_bar = R.id.dynamics_action_bar;
        public static final int dynamics_action_button = R.id.dynamics_action_button;
        public static final int dynamics_audit_detail = R.id.dynamics_audit_detail;
        public static final int dynamics_audit_layout = R.id.dynamics_audit_layout;
        public static final int dynamics_audit_stub = R.id.dynamics_audit_stub;
        public static final int dynamics_audit_text = R.id.dynamics_audit_text;
        public static final int dynamics_bottom_divider = R.id.dynamics_bottom_divider;
        public static final int dynamics_comment_count = R.id.dynamics_comment_count;
        public static final int dynamics_content_stub = R.id.dynamics_content_stub;
        public static final int dynamics_content_text = R.id.dynamics_content_text;
        public static final int dynamics_cover = R.id.dynamics_cover;
        public static final int dynamics_day = R.id.dynamics_day;
        public static final int dynamics_expand = R.id.dynamics_expand;
        public static final int dynamics_gift_count = R.id.dynamics_gift_count;
        public static final int dynamics_image_list = R.id.dynamics_image_list;
        public static final int dynamics_images = R.id.dynamics_images;
        public static final int dynamics_item_tag = R.id.dynamics_item_tag;
        public static final int dynamics_like_button = R.id.dynamics_like_button;
        public static final int dynamics_like_count = R.id.dynamics_like_count;
        public static final int dynamics_like_icon = R.id.dynamics_like_icon;
        public static final int dynamics_like_layout = R.id.dynamics_like_layout;
        public static final int dynamics_loading = R.id.dynamics_loading;
        public static final int dynamics_month = R.id.dynamics_month;
        public static final int dynamics_more_button = R.id.dynamics_more_button;
        public static final int dynamics_more_container = R.id.dynamics_more_container;
        public static final int dynamics_more_layout = R.id.dynamics_more_layout;
        public static final int dynamics_more_list = R.id.dynamics_more_list;
        public static final int dynamics_more_text = R.id.dynamics_more_text;
        public static final int dynamics_ripper = R.id.dynamics_ripper;
        public static final int dynamics_room_entry = R.id.dynamics_room_entry;
        public static final int dynamics_top_icon = R.id.dynamics_top_icon;
        public static final int dynamics_video_area = R.id.dynamics_video_area;
        public static final int dynamics_video_cover = R.id.dynamics_video_cover;
        public static final int dynamics_video_layout = R.id.dynamics_video_layout;
        public static final int dynamics_video_play = R.id.dynamics_video_play;
        public static final int dynamics_video_title = R.id.dynamics_video_title;
        public static final int dynamics_year = R.id.dynamics_year;
        public static final int emptyText = R.id.empty_text;
        public static final int empty_layout = R.id.empty_layout;
        public static final int entrance = R.id.entrance;
        public static final int et_count = R.id.et_count;
        public static final int expense_text = R.id.expense_text;
        public static final int expire_time = R.id.expire_time;
        public static final int extra_text = R.id.extra_text;
        public static final int extra_view = R.id.extra_view;
        public static final int fa_castle_pk_close = R.id.fa_castle_pk_close;
        public static final int fa_castle_pk_container = R.id.fa_castle_pk_container;
        public static final int fa_castle_pk_countdown = R.id.fa_castle_pk_countdown;
        public static final int fa_castle_pk_frame_image = R.id.fa_castle_pk_frame_image;
        public static final int fa_castle_pk_open = R.id.fa_castle_pk_open;
        public static final int fa_castle_pk_title = R.id.fa_castle_pk_title;
        public static final int fa_game_icon_coin = R.id.fa_game_icon_coin;
        public static final int fa_game_icon_coin_num = R.id.fa_game_icon_coin_num;
        public static final int fa_game_match_matcher_avatar = R.id.fa_game_match_matcher_avatar;
        public static final int fa_game_match_user_avatar = R.id.fa_game_match_user_avatar;
        public static final int fa_img_avatar = R.id.fa_img_avatar;
        public static final int fa_invite_btn = R.id.fa_invite_btn;
        public static final int fa_match_btn_cancel_publish = R.id.fa_match_btn_cancel_publish;
        public static final int fa_match_btn_detail = R.id.fa_match_btn_detail;
        public static final int fa_match_btn_enter = R.id.fa_match_btn_enter;
        public static final int fa_match_btn_enter_game = R.id.fa_match_btn_enter_game;
        public static final int fa_match_cancel = R.id.fa_match_cancel;
        public static final int fa_match_close = R.id.fa_match_close;
        public static final int fa_match_content_hint = R.id.fa_match_content_hint;
        public static final int fa_match_content_msg = R.id.fa_match_content_msg;
        public static final int fa_match_content_title = R.id.fa_match_content_title;
        public static final int fa_match_detail = R.id.fa_match_detail;
        public static final int fa_match_game_icon = R.id.fa_match_game_icon;
        public static final int fa_match_game_name = R.id.fa_match_game_name;
        public static final int fa_name_tv = R.id.fa_name_tv;
        public static final int fa_nft_collect_num_text = R.id.fa_nft_collect_num_text;
        public static final int fa_nft_content_view = R.id.fa_nft_content_view;
        public static final int fa_nft_help_text = R.id.fa_nft_help_text;
        public static final int fa_nft_recycler_view = R.id.fa_nft_recycler_view;
        public static final int fa_nft_refresh_img = R.id.fa_nft_refresh_img;
        public static final int fa_online_state_iv = R.id.fa_online_state_iv;
        public static final int fa_online_state_tv = R.id.fa_online_state_tv;
        public static final int fa_pr_os_arrow_iv = R.id.fa_pr_os_arrow_iv;
        public static final int fa_pr_os_close_iv = R.id.fa_pr_os_close_iv;
        public static final int fa_pr_os_head_avatar = R.id.fa_pr_os_head_avatar;
        public static final int fa_pr_os_pk_close_iv = R.id.fa_pr_os_pk_close_iv;
        public static final int fa_pr_os_tips_tv = R.id.fa_pr_os_tips_tv;
        public static final int fa_pr_os_title_tv = R.id.fa_pr_os_title_tv;
        public static final int fa_share_icon = R.id.fa_share_icon;
        public static final int fa_share_text = R.id.fa_share_text;
        /**
         * firstRankImage, secondRankImage and thirdRankImage are three separate ids that sit apart
         * in the holder only because the fields are sorted by name. No array ties them together,
         * so code handling all three must name each one.
         */
        public static final int firstRankImage = R.id.first_rank_image;
        public static final int first_tab_rb = R.id.first_tab_rb;
        public static final int float_parent_layout = R.id.float_parent_layout;
        public static final int floatingCloseButton = R.id.floating_close_button;
        public static final int floatingContainer = R.id.floating_container;
        public static final int floatingLoadingView = R.id.floating_loading_view;
        public static final int floatingTextureView = R.id.floating_texture_view;
        public static final int follow_button = R.id.follow_button;
        public static final int follow_count = R.id.follow_count;
        public static final int follow_remind_close = R.id.follow_remind_close;
        public static final int free_hint = R.id.free_hint;
        public static final int fullPkLayout = R.id.full_pk_layout;
        public static final int fullPkStub = R.id.full_pk_stub;
        public static final int full_screen_button = R.id.full_screen_button;
        public static final int game_video_container = R.id.game_video_container;
        public static final int gift_icon = R.id.gift_icon;
        public static final int gift_logo_container = R.id.gift_logo_container;
        public static final int gift_logo_layout = R.id.gift_logo_layout;
        public static final int gift_name = R.id.gift_name;
        public static final int gift_num = R.id.gift_num;
        public static final int greeting_text = R.id.greeting_text;
        public static final int guide_button = R.id.guide_button;
        public static final int header_layout = R.id.header_layout;
        public static final int headline_price_text = R.id.headline_price_text;
        public static final int help_button = R.id.help_button;
        public static final int help_entry = R.id.help_entry;
        public static final int help_icon = R.id.help_icon;
        public static final int hidden_layout = R.id.hidden_layout;
        public static final int highlight_stats_layout = R.id.highlight_stats_layout;
        public static final int host_container = R.id.host_container;
        public static final int host_container_app_type_one = R.id.host_container_app_type_one;
        public static final int icon_image = R.id.icon_image;
        public static final int input_edit_text = R.id.input_edit_text;
        public static final int iv_game_icon = R.id.iv_game_icon;
        public static final int iv_gift_icon = R.id.iv_gift_icon;
        public static final int kucyAchievementAvatar = R.id.kucy_achievement_avatar;
        public static final int kucyAchievementBackground = R.id.kucy_achievement_background;
        public static final int kucyAchievementBadge = R.id.kucy_achievement_badge;
        public static final int kucyAchievementClose = R.id.kucy_achievement_close;
        public static final int kucyAchievementMessage = R.id.kucy_achievement_message;
        public static final int kucyAchievementViewerList = R.id.kucy_achievement_viewer_list;
        public static final int kucyUpgradeTipsAnchor = R.id.kucy_upgrade_tips_anchor;
        public static final int kucyUpgradeTipsArrow = R.id.kucy_upgrade_tips_arrow;
        public static final int kucyUpgradeTipsText = R.id.kucy_upgrade_tips_text;
        public static final int kucy_welcome_close = R.id.kucy_welcome_close;
        public static final int kucy_welcome_flash = R.id.kucy_welcome_flash;
        public static final int kucy_welcome_frame = R.id.kucy_welcome_frame;
        public static final int kucy_welcome_front = R.id.kucy_welcome_front;
        public static final int kucy_welcome_level_badge = R.id.kucy_welcome_level_badge;
        public static final int label_icon = R.id.label_icon;
        public static final int label_text = R.id.label_text;
        public static final int level_icon = R.id.level_icon;
        public static final int level_info_layout = R.id.level_info_layout;
        public static final int level_text = R.id.level_text;
        public static final int listContainer = R.id.list_container;
        public static final int livingIcon = R.id.living_icon;
        public static final int livingRipper = R.id.living_ripper;
        public static final int loading_view = R.id.loading_view;
        public static final int media_action_icon = R.id.media_action_icon;
        /**
         * memberList and member_list both copy R.id.member_list. They are not adjacent because the
         * sort follows character codes: upper-case "L" (76) sorts before "_" (95), so
         * member_avatar and member_info_layout fall between them.
         */
        public static final int memberList = R.id.member_list;
        public static final int member_avatar = R.id.member_avatar;
        public static final int member_info_layout = R.id.member_info_layout;
        /**
         * This is the same id as memberList, so removing either field leaves the other valid.
         */
        public static final int member_list = R.id.member_list;
        public static final int menu_recycler_view = R.id.menu_recycler_view;
        public static final int more_tab_container = R.id.more_tab_container;
        /**
         * more_tab_item_1 to more_tab_item_4 are four distinct ids with no collection holding
         * them. Code that visits every item must list all four.
         */
        public static final int more_tab_item_1 = R.id.more_tab_item_1;
        public static final int more_tab_item_2 = R.id.more_tab_item_2;
        public static final int more_tab_item_3 = R.id.more_tab_item_3;
        public static final int more_tab_item_4 = R.id.more_tab_item_4;
        public static final int more_tab_menu_rv = R.id.more_tab_menu_rv;
        public static final int more_tab_setting = R.id.more_tab_setting;
        public static final int more_tab_user_logo = R.id.more_tab_user_logo;
        public static final int mp_float_container = R.id.mp_float_container;
        public static final int mp_float_placeholder = R.id.mp_float_placeholder;
        public static final int name_text = R.id.name_text;
        public static final int nft_audio_anim = R.id.nft_audio_anim;
        public static final int nft_audio_blur_bg = R.id.nft_audio_blur_bg;
        public static final int nft_audio_cover = R.id.nft_audio_cover;
        public static final int nft_audio_hint = R.id.nft_audio_hint;
        public static final int nft_auth_back = R.id.nft_auth_back;
        public static final int nft_auth_content = R.id.nft_auth_content;
        public static final int nft_auth_item_content = R.id.nft_auth_item_content;
        public static final int nft_auth_logo = R.id.nft_auth_logo;
        public static final int nft_auth_message = R.id.nft_auth_message;
        public static final int nft_auth_negative = R.id.nft_auth_negative;
        public static final int nft_auth_positive = R.id.nft_auth_positive;
        public static final int nft_auth_title_hint = R.id.nft_auth_title_hint;
        public static final int nft_auth_user_avatar = R.id.nft_auth_user_avatar;
        public static final int nft_auth_user_hint = R.id.nft_auth_user_hint;
        public static final int nft_auth_user_nickname = R.id.nft_auth_user_nickname;
        public static final int nft_category_label = R.id.nft_category_label;
        public static final int nft_collection_count = R.id.nft_collection_count;
        public static final int nft_collection_intro = R.id.nft_collection_intro;
        public static final int nft_collection_list = R.id.nft_collection_list;
        public static final int nft_collection_market = R.id.nft_collection_market;
        public static final int nft_collection_title = R.id.nft_collection_title;
        public static final int nft_compact_cover = R.id.nft_compact_cover;
        public static final int nft_compact_gradient_text = R.id.nft_compact_gradient_text;
        public static final int nft_compact_index = R.id.nft_compact_index;
        public static final int nft_compact_nft_id = R.id.nft_compact_nft_id;
        public static final int nft_compact_nickname = R.id.nft_compact_nickname;
        public static final int nft_compact_qr_code = R.id.nft_compact_qr_code;
        public static final int nft_compact_root = R.id.nft_compact_root;
        public static final int nft_compact_title = R.id.nft_compact_title;
        public static final int nft_content_type_icon = R.id.nft_content_type_icon;
        public static final int nft_cover_container = R.id.nft_cover_container;
        public static final int nft_cover_image = R.id.nft_cover_image;
        public static final int nft_on_sale_badge = R.id.nft_on_sale_badge;
        public static final int nft_page_head_bg = R.id.nft_page_head_bg;
        public static final int nft_poster_avatar = R.id.nft_poster_avatar;
        public static final int nft_poster_background = R.id.nft_poster_background;
        public static final int nft_poster_category = R.id.nft_poster_category;
        public static final int nft_poster_category_icon = R.id.nft_poster_category_icon;
        public static final int nft_poster_cover = R.id.nft_poster_cover;
        public static final int nft_poster_label = R.id.nft_poster_label;
        public static final int nft_poster_name = R.id.nft_poster_name;
        public static final int nft_poster_nickname = R.id.nft_poster_nickname;
        public static final int nft_poster_publisher = R.id.nft_poster_publisher;
        public static final int nft_poster_qr_code = R.id.nft_poster_qr_code;
        public static final int nft_poster_sub_info = R.id.nft_poster_sub_info;
        public static final int nft_price = R.id.nft_price;
        public static final int nft_product_name = R.id.nft_product_name;
        public static final int nft_publish_count = R.id.nft_publish_count;
        public static final int nft_recommend_tag = R.id.nft_recommend_tag;
        public static final int nft_sold_out_badge = R.id.nft_sold_out_badge;
        public static final int nft_star_logo = R.id.nft_star_logo;
        public static final int nft_star_name = R.id.nft_star_name;
        public static final int nft_video_view = R.id.nft_video_view;
        public static final int nickname = R.id.nickname;
        public static final int nickname_text = R.id.nickname_text;
        public static final int notice_image_iv = R.id.notice_image_iv;
        public static final int number_input_layout = R.id.number_input_layout;
        public static final int open_button = R.id.open_button;
        public static final int option_tips_text = R.id.option_tips_text;
        public static final int party_info_root = R.id.party_info_root;
        public static final int party_room_audience = R.id.party_room_audience;
        public static final int party_room_audience_count = R.id.party_room_audience_count;
        public static final int party_room_cover = R.id.party_room_cover;
        public static final int party_room_exit = R.id.party_room_exit;
        public static final int party_room_exposure_layout = R.id.party_room_exposure_layout;
        public static final int party_room_follow_btn = R.id.party_room_follow_btn;
        public static final int party_room_followed_icon = R.id.party_room_followed_icon;
        public static final int party_room_heat = R.id.party_room_heat;
        public static final int party_room_heat_bg_icon = R.id.party_room_heat_bg_icon;
        public static final int party_room_heat_count = R.id.party_room_heat_count;
        public static final int party_room_heat_icon = R.id.party_room_heat_icon;
        public static final int party_room_heat_progress = R.id.party_room_heat_progress;
        public static final int party_room_name = R.id.party_room_name;
        public static final int party_room_offline_space_layout = R.id.party_room_offline_space_layout;
        public static final int party_room_offline_status = R.id.party_room_offline_status;
        public static final int party_room_offline_switch = R.id.party_room_offline_switch;
        public static final int party_room_state_layout = R.id.party_room_state_layout;
        public static final int perspective_button = R.id.perspective_button;
        public static final int pk_blood_bar_layout = R.id.pk_blood_bar_layout;
        public static final int pk_countdown = R.id.pk_countdown;
        public static final int pk_countdown_space = R.id.pk_countdown_space;
        public static final int pk_effect_center = R.id.pk_effect_center;
        public static final int pk_effect_layout = R.id.pk_effect_layout;
        public static final int pk_effect_left_arrow = R.id.pk_effect_left_arrow;
        public static final int pk_effect_left_badge = R.id.pk_effect_left_badge;
        public static final int pk_effect_right_arrow = R.id.pk_effect_right_arrow;
        public static final int pk_finish_button = R.id.pk_finish_button;
        public static final int pk_flash_view = R.id.pk_flash_view;
        public static final int pk_left_bar = R.id.pk_left_bar;
        public static final int pk_left_delta = R.id.pk_left_delta;
        public static final int pk_left_percent = R.id.pk_left_percent;
        public static final int pk_left_score = R.id.pk_left_score;
        public static final int pk_left_space = R.id.pk_left_space;
        public static final int pk_message = R.id.pk_message;
        public static final int pk_progress = R.id.pk_progress;
        public static final int pk_right_bar = R.id.pk_right_bar;
        public static final int pk_right_delta = R.id.pk_right_delta;
        public static final int pk_right_percent = R.id.pk_right_percent;
        public static final int pk_right_score = R.id.pk_right_score;
        public static final int pk_right_space = R.id.pk_right_space;
        public static final int pk_tip_icon = R.id.pk_tip_icon;
        public static final int pk_tip_label = R.id.pk_tip_label;
        public static final int pk_tip_subtitle = R.id.pk_tip_subtitle;
        public static final int plate = R.id.plate;
        public static final int play_count_text = R.id.play_count_text;
        public static final int play_user_count_text = R.id.play_user_count_text;
        /**
         * price1_layout to price3_layout and price_first to price_third are two unrelated sets of
         * ids, and price_custom is a seventh. Nothing here links a numbered name to a worded one,
         * so neither set can be derived from the other.
         */
        public static final int price1_layout = R.id.price1_layout;
        public static final int price1_text = R.id.price1_text;
        public static final int price2_layout = R.id.price2_layout;
        public static final int price2_text = R.id.price2_text;
        public static final int price3_layout = R.id.price3_layout;
        public static final int price3_text = R.id.price3_text;
        public static final int price_custom = R.id.price_custom;
        public static final int price_first = R.id.price_first;
        public static final int price_second = R.id.price_second;
        public static final int price_third = R.id.price_third;
        public static final int price_tip_anchor = R.id.price_tip_anchor;
        public static final int protect_tip_group = R.id.protect_tip_group;
        public static final int protect_tip_separator = R.id.protect_tip_separator;
        public static final int protect_tip_text = R.id.protect_tip_text;
        public static final int publish_button = R.id.publish_button;
        public static final int rank = R.id.rank;
        public static final int rankLayout = R.id.rank_layout;
        /**
         * recyclerView and recycler_view share R.id.recycler_view, as titleBar and title_bar share
         * R.id.title_bar. By contrast, menu_recycler_view, more_tab_menu_rv and
         * fa_nft_recycler_view are different ids.
         */
        public static final int recyclerView = R.id.recycler_view;
        /**
         * This is the same value as recyclerView, so either name finds the same view.
         */
        public static final int recycler_view = R.id.recycler_view;
        public static final int red_packet_count = R.id.red_packet_count;
        public static final int red_packet_hint = R.id.red_packet_hint;
        public static final int red_packet_open = R.id.red_packet_open;
        public static final int red_packet_status = R.id.red_packet_status;
        public static final int red_packet_status_area = R.id.red_packet_status_area;
        public static final int red_packet_type = R.id.red_packet_type;
        public static final int remind_bar_text = R.id.remind_bar_text;
        public static final int remove_price_button = R.id.remove_price_button;
        public static final int renew_button = R.id.renew_button;
        public static final int rewardItem = R.id.reward_item;
        public static final int rewardMatchingItem = R.id.reward_matching_item;
        public static final int reward_input = R.id.reward_input;
        public static final int reward_input_count = R.id.reward_input_count;
        public static final int reward_submit = R.id.reward_submit;
        public static final int room_cover = R.id.room_cover;
        public static final int room_name = R.id.room_name;
        public static final int room_notice = R.id.room_notice;
        public static final int root_view = R.id.root_view;
        public static final int rule_arrow = R.id.rule_arrow;
        public static final int rule_text = R.id.rule_text;
        public static final int search_position_tag = R.id.search_position_tag;
        public static final int search_star_tag = R.id.search_star_tag;
        public static final int search_title = R.id.search_title;
        public static final int secondRankImage = R.id.second_rank_image;
        public static final int second_tab_rb = R.id.second_tab_rb;
        public static final int select_coupon = R.id.select_coupon;
        public static final int self_portrait_container = R.id.self_portrait_container;
        public static final int self_portrait_icon = R.id.self_portrait_icon;
        public static final int self_portrait_layout = R.id.self_portrait_layout;
        public static final int self_portrait_message = R.id.self_portrait_message;
        public static final int self_portrait_root_layout = R.id.self_portrait_root_layout;
        public static final int self_portrait_snapshot = R.id.self_portrait_snapshot;
        public static final int self_portrait_stub = R.id.self_portrait_stub;
        public static final int self_portrait_view = R.id.self_portrait_view;
        public static final int self_portrait_web_view = R.id.self_portrait_web_view;
        public static final int send_button = R.id.send_button;
        public static final int send_gift_layout = R.id.send_gift_layout;
        public static final int shadow_view = R.id.shadow_view;
        public static final int simplePkLayout = R.id.simple_pk_layout;
        public static final int simplePkStub = R.id.simple_pk_stub;
        public static final int sing_rank_avatar = R.id.sing_rank_avatar;
        public static final int sing_rank_congrats = R.id.sing_rank_congrats;
        public static final int sing_rank_detail = R.id.sing_rank_detail;
        public static final int sing_rank_title = R.id.sing_rank_title;
        public static final int singer_icon = R.id.singer_icon;
        public static final int singer_name = R.id.singer_name;
        public static final int singer_text = R.id.singer_text;
        public static final int song_coin = R.id.song_coin;
        public static final int song_collect_button = R.id.song_collect_button;
        public static final int song_comment_input = R.id.song_comment_input;
        public static final int song_comment_send = R.id.song_comment_send;
        public static final int song_cover = R.id.song_cover;
        public static final int song_name = R.id.song_name;
        public static final int song_name_text = R.id.song_name_text;
        public static final int song_new_tag = R.id.song_new_tag;
        public static final int song_original_icon = R.id.song_original_icon;
        public static final int song_original_tag = R.id.song_original_tag;
        public static final int song_pay_view = R.id.song_pay_view;
        public static final int song_playing = R.id.song_playing;
        public static final int song_progress = R.id.song_progress;
        public static final int song_sheet_count = R.id.song_sheet_count;
        public static final int song_sheet_cover = R.id.song_sheet_cover;
        public static final int song_sheet_name = R.id.song_sheet_name;
        public static final int song_sheet_tag = R.id.song_sheet_tag;
        public static final int spot_light_image = R.id.spot_light_image;
        public static final int spot_light_stub = R.id.spot_light_stub;
        public static final int spot_light_stub_front = R.id.spot_light_stub_front;
        public static final int star_avatar = R.id.star_avatar;
        public static final int star_progress_bar = R.id.star_progress_bar;
        public static final int star_ripple_layout = R.id.star_ripple_layout;
        public static final int submit_button = R.id.submit_button;
        /**
         * tabLayoutId reads R.id.tab_layout_id, a different resource from tab_layout on the next
         * line. Unlike the duplicated pairs in this holder, the two names are not interchangeable.
         */
        public static final int tabLayoutId = R.id.tab_layout_id;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tab_radio_group = R.id.tab_radio_group;
        public static final int tab_view_pager = R.id.tab_view_pager;
        /**
         * An R.id value is also a valid key for View.setTag(int, Object), which rejects keys that
         * are not resource ids with IllegalArgumentException. tag_request_time, like every id in
         * this holder, qualifies as such a key.
         */
        public static final int tag_request_time = R.id.tag_request_time;
        public static final int tag_tv = R.id.tag_tv;
        public static final int taskSidebarList = R.id.task_sidebar_list;
        public static final int task_pk_background = R.id.task_pk_background;
        public static final int task_pk_close = R.id.task_pk_close;
        public static final int task_pk_left_badge = R.id.task_pk_left_badge;
        public static final int task_pk_left_logo = R.id.task_pk_left_logo;
        public static final int task_pk_right_badge = R.id.task_pk_right_badge;
        public static final int task_pk_right_logo = R.id.task_pk_right_logo;
        public static final int task_pk_task_list = R.id.task_pk_task_list;
        public static final int task_pk_title = R.id.task_pk_title;
        public static final int thirdRankImage = R.id.third_rank_image;
        public static final int tip_arrow = R.id.tip_arrow;
        public static final int tip_close = R.id.tip_close;
        public static final int tip_content_bg = R.id.tip_content_bg;
        public static final int tip_icon = R.id.tip_icon;
        public static final int tip_join = R.id.tip_join;
        public static final int tip_loading = R.id.tip_loading;
        public static final int tip_text = R.id.tip_text;
        public static final int tips_line = R.id.tips_line;
        public static final int title = R.id.title;
        /**
         * titleBar and title_bar (next field) both copy R.id.title_bar. This is another duplicated
         * pair, so they always compare equal.
         */
        public static final int titleBar = R.id.title_bar;
        public static final int title_bar = R.id.title_bar;
        public static final int title_bar_background = R.id.title_bar_background;
        public static final int title_icon = R.id.title_icon;
        public static final int title_song_tip_close = R.id.title_song_tip_close;
        public static final int title_song_tip_comment = R.id.title_song_tip_comment;
        public static final int title_song_tip_layout = R.id.title_song_tip_layout;
        public static final int title_song_tip_title = R.id.title_song_tip_title;
        public static final int title_text = R.id.title_text;
        public static final int title_tv = R.id.title_tv;
        public static final int tmeland_input_blank = R.id.tmeland_input_blank;
        public static final int tmeland_input_container = R.id.tmeland_input_container;
        public static final int tmeland_input_keyboard_placeholder = R.id.tmeland_input_keyboard_placeholder;
        public static final int tmeland_input_send = R.id.tmeland_input_send;
        public static final int tmeland_input_switch = R.id.tmeland_input_switch;
        public static final int tmeland_input_switch_default_icon = R.id.tmeland_input_switch_default_icon;
        public static final int tmeland_input_switch_selected_icon = R.id.tmeland_input_switch_selected_icon;
        public static final int tmeland_input_tips = R.id.tmeland_input_tips;
        public static final int tmeland_input_tips_text = R.id.tmeland_input_tips_text;
        public static final int topBar = R.id.top_bar;
        public static final int top_hint = R.id.top_hint;
        public static final int topicHint = R.id.topic_hint;
        public static final int topicOptionOne = R.id.topic_option_one;
        public static final int topicOptionTwo = R.id.topic_option_two;
        public static final int topicPercentOne = R.id.topic_percent_one;
        public static final int topicPercentTwo = R.id.topic_percent_two;
        public static final int topicProgress = R.id.topic_progress;
        public static final int topicQuestion = R.id.topic_question;
        public static final int topic_cover = R.id.topic_cover;
        public static final int topic_detail = R.id.topic_detail;
        public static final int topic_heat = R.id.topic_heat;
        public static final int topic_title = R.id.topic_title;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_game_name = R.id.tv_game_name;
        public static final int tv_gift_count = R.id.tv_gift_count;
        public static final int tv_price = R.id.tv_price;
        public static final int user_avatar = R.id.user_avatar;
        public static final int user_info_layout = R.id.user_info_layout;
        public static final int user_logo_view = R.id.user_logo_view;
        public static final int user_logo_widget = R.id.user_logo_widget;
        public static final int user_nickname = R.id.user_nickname;
        public static final int verify_layout = R.id.verify_layout;
        public static final int verify_text = R.id.verify_text;
        public static final int video_cover = R.id.video_cover;
        /**
         * viewPagerId reads R.id.view_pager_id, not view_pager. The two look alike but are
         * distinct ids and find different views.
         */
        public static final int viewPagerId = R.id.view_pager_id;
        public static final int view_count_tv = R.id.view_count_tv;
        public static final int view_pager = R.id.view_pager;
        public static final int vip_hall_entrance = R.id.vip_hall_entrance;
        /**
         * zW to zZ copy R.id.z_w through R.id.z_z. Their names have consecutive letters, but no
         * arithmetic link between the values is set here, so zX must not be assumed to be zW plus
         * one.
         */
        public static final int zW = R.id.z_w;
        public static final int zX = R.id.z_x;
        public static final int zY = R.id.z_y;
        public static final int zZ = R.id.z_z;

        /**
         * The constructor keeps IdRes from being instantiated.
         */
        private IdRes() {
        }
    }

    /**
     * Two layout ids. Layout, LayoutIds, LayoutRes and layout all read R.layout.
     * LayoutInflater.inflate and Activity.setContentView take these ids; inflating with a non-null
     * parent and attachToRoot false applies the parent's layout params without adding the view to
     * it.
     */
    public static final class Layout {
        public static final int playRecommendFragment = R.layout.play_recommend_fragment;
        public static final int task_pk_panel = R.layout.task_pk_panel;

        private Layout() {
        }
    }

    /**
     * The largest layout holder. Its fields mix UPPER_CASE, camelCase and snake_case:
     * MOBILE_CHAT_GIFT reads R.layout.mobile_chat_gift, and privateChatDialog reads
     * R.layout.private_chat_dialog. The field style says nothing about the layout a field names.
     */
    public static final class LayoutIds {
        public static final int MOBILE_CHAT_GIFT = R.layout.mobile_chat_gift;
        public static final int MOBILE_SONG_ITEM = R.layout.mobile_song_item;
        public static final int back_app_button = R.layout.back_app_button;
        public static final int backyard_enter_dialog = R.layout.backyard_enter_dialog;
        public static final int backyard_notice_dialog = R.layout.backyard_notice_dialog;
        public static final int bottom_more_menu_layout = R.layout.bottom_more_menu_layout;
        public static final int combined_vip_popup = R.layout.combined_vip_popup;
        public static final int diy_car_fragment = R.layout.diy_car_fragment;
        public static final int diy_car_item = R.layout.diy_car_item;
        public static final int dynamicDialogLayout = R.layout.dynamic_dialog_layout;
        public static final int dynamics_item_images = R.layout.dynamics_item_images;
        public static final int dynamics_item_red_packet = R.layout.dynamics_item_red_packet;
        public static final int dynamics_item_song = R.layout.dynamics_item_song;
        public static final int dynamics_item_song_sheet = R.layout.dynamics_item_song_sheet;
        public static final int dynamics_item_video = R.layout.dynamics_item_video;
        public static final int dynamics_list_fragment = R.layout.dynamics_list_fragment;
        public static final int dynamics_list_item = R.layout.dynamics_list_item;
        /**
         * em here is the layout resource em, while ColorRes.em is the colour resource em. The
         * field names are the same, but the resource types and values differ.
         */
        public static final int em = R.layout.em;
        public static final int emptyLayout = R.layout.empty_layout;
        public static final int exchange_dialog = R.layout.exchange_dialog;
        public static final int fa_castle_pk_screen_switch_dialog = R.layout.fa_castle_pk_screen_switch_dialog;
        public static final int fa_match_remind_dialog = R.layout.fa_match_remind_dialog;
        public static final int fa_match_success_dialog = R.layout.fa_match_success_dialog;
        public static final int fa_match_timeout_dialog = R.layout.fa_match_timeout_dialog;
        public static final int fa_nft_ny_gift_dialog = R.layout.fa_nft_ny_gift_dialog;
        public static final int follow_remind_layout = R.layout.follow_remind_layout;
        public static final int fragment_collection_pre_sell = R.layout.fragment_collection_pre_sell;
        public static final int fragment_dance_half_screen = R.layout.fragment_dance_half_screen;
        public static final int fragment_dance_reward = R.layout.fragment_dance_reward;
        public static final int fragment_play_square = R.layout.fragment_play_square;
        public static final int help_popup = R.layout.help_popup;
        public static final int invite_user_item_view = R.layout.invite_user_item_view;
        public static final int join_ticket_dialog = R.layout.join_ticket_dialog;
        public static final int kucyStarTeamUpgradeTips = R.layout.kucy_star_team_upgrade_tips;
        public static final int kucy_space_marines_member_dialog = R.layout.kucy_space_marines_member_dialog;
        public static final int kucy_welcome_dialog = R.layout.kucy_welcome_dialog;
        public static final int label_view = R.layout.label_view;
        public static final int land_follow_remind_dialog = R.layout.land_follow_remind_dialog;
        public static final int loadingLayout = R.layout.loading_layout;
        public static final int moreTabBadgeItem = R.layout.more_tab_badge_item;
        public static final int moreTabEmptyItem = R.layout.more_tab_empty_item;
        public static final int moreTabPlaceholderItem = R.layout.more_tab_placeholder_item;
        public static final int more_tab_menu_popup = R.layout.more_tab_menu_popup;
        public static final int nft_auth_login_activity = R.layout.nft_auth_login_activity;
        public static final int nft_auth_login_item = R.layout.nft_auth_login_item;
        public static final int nft_classify_fragment = R.layout.nft_classify_fragment;
        public static final int nft_collection_panel = R.layout.nft_collection_panel;
        public static final int nft_presell_item = R.layout.nft_presell_item;
        public static final int nft_share_compact_layout = R.layout.nft_share_compact_layout;
        public static final int nft_share_poster_layout = R.layout.nft_share_poster_layout;
        public static final int party_room_info_panel = R.layout.party_room_info_panel;
        public static final int party_room_skin_list = R.layout.party_room_skin_list;
        public static final int party_room_tab = R.layout.party_room_tab;
        public static final int prGameWebContainer = R.layout.pr_game_web_container;
        public static final int privateChatDialog = R.layout.private_chat_dialog;
        public static final int privateChatPage = R.layout.private_chat_page;
        public static final int raceBanner = R.layout.race_banner;
        public static final int raceMemberItem = R.layout.race_member_item;
        public static final int search_banner_item = R.layout.search_banner_item;
        public static final int search_dynamics_item = R.layout.search_dynamics_item;
        public static final int search_full_match_item = R.layout.search_full_match_item;
        public static final int search_keyword_item = R.layout.search_keyword_item;
        public static final int search_recommend_star_item = R.layout.search_recommend_star_item;
        public static final int search_related_star_item = R.layout.search_related_star_item;
        public static final int search_star_result_item = R.layout.search_star_result_item;
        public static final int search_title_item = R.layout.search_title_item;
        public static final int search_topic_item = R.layout.search_topic_item;
        public static final int share_item_view = R.layout.share_item_view;
        public static final int song_comment_dialog = R.layout.song_comment_dialog;
        public static final int song_reward_fragment = R.layout.song_reward_fragment;
        public static final int star_dynamics_fragment = R.layout.star_dynamics_fragment;
        public static final int task_pk_task_list_dialog = R.layout.task_pk_task_list_dialog;
        public static final int tmeland_h5_input_dialog = R.layout.tmeland_h5_input_dialog;
        public static final int togetherTab = R.layout.together_tab;
        public static final int topicOptionPanel = R.layout.topic_option_panel;

        private LayoutIds() {
        }
    }

    /**
     * Five more layout ids, kept apart from Layout and LayoutIds. Their field names match the
     * resource names exactly.
     */
    public static final class LayoutRes {
        public static final int fa_nft_my_collection_activity = R.layout.fa_nft_my_collection_activity;
        public static final int joy_menu_bet_game_tip = R.layout.joy_menu_bet_game_tip;
        public static final int joy_menu_match_tip = R.layout.joy_menu_match_tip;
        public static final int joy_menu_mp_invite_tip = R.layout.joy_menu_mp_invite_tip;
        public static final int joy_menu_remind_bar = R.layout.joy_menu_remind_bar;

        private LayoutRes() {
        }
    }

    /**
     * Raw resource ids. Resources.openRawResource reads a raw resource as bytes through an
     * InputStream that the caller must close. Media APIs such as MediaPlayer.create or
     * SoundPool.load can also take the id directly.
     */
    public static final class RawRes {
        /**
         * guestSound, hostSound and singleSound copy R.raw.guest_sound, R.raw.host_sound and
         * R.raw.single_sound. They are three distinct ids.
         */
        public static final int guestSound = R.raw.guest_sound;
        public static final int hostSound = R.raw.host_sound;
        public static final int singleSound = R.raw.single_sound;

        private RawRes() {
        }
    }

    /**
     * Style resource ids. A style id can be passed as a theme to a Dialog constructor, or set
     * through Window.setWindowAnimations. Which use fits a given entry is defined by the style
     * resource, not by this holder.
     */
    public static final class ResStyleHolder {
        /**
         * CommonDialog is the only upper-camel name in this holder. It reads
         * R.style.common_dialog, so the field and the resource differ in both case and separators.
         */
        public static final int CommonDialog = R.style.common_dialog;
        public static final int bottom_sheet_anim = R.style.bottom_sheet_anim;
        public static final int combined_vip_popup_dialog_style = R.style.combined_vip_popup_dialog_style;
        public static final int dialogAnimation = R.style.dialog_animation;
        public static final int dialogStyle = R.style.dialog_style;
        public static final int fa_dialog_style = R.style.fa_dialog_style;
        public static final int fa_dialog_window_anim = R.style.fa_dialog_window_anim;
        public static final int fa_match_success_dialog_style = R.style.fa_match_success_dialog_style;
        public static final int fa_match_timeout_dialog_style = R.style.fa_match_timeout_dialog_style;
        public static final int fa_translucent_dialog_style = R.style.fa_translucent_dialog_style;
        public static final int gift_dialog_theme = R.style.gift_dialog_theme;
        public static final int right_drawer_anim = R.style.right_drawer_anim;
        public static final int song_comment_dialog_style = R.style.song_comment_dialog_style;
        public static final int task_pk_dialog_animation = R.style.task_pk_dialog_animation;
        public static final int tmeland_input_dialog_theme = R.style.tmeland_input_dialog_theme;
        public static final int windowAnimation = R.style.window_animation;

        private ResStyleHolder() {
        }
    }

    /**
     * String resource ids. Context.getString(id) returns the text, and getString(id, args) also
     * formats it with String.format rules. Those rules throw when an argument is missing or does
     * not fit its placeholder, so the arguments must match the placeholders in the string
     * resource.
     */
    public static final class StringRes {
        public static final int audit_network_error = R.string.audit_network_error;
        public static final int coin_not_enough = R.string.coin_not_enough;
        public static final int dynamics_audit_cached_tip = R.string.dynamics_audit_cached_tip;
        public static final int dynamics_comment = R.string.dynamics_comment;
        public static final int dynamics_empty_homepage = R.string.dynamics_empty_homepage;
        public static final int dynamics_empty_tip = R.string.dynamics_empty_tip;
        public static final int dynamics_gift = R.string.dynamics_gift;
        public static final int dynamics_highlight_empty_tip = R.string.dynamics_highlight_empty_tip;
        public static final int dynamics_like = R.string.dynamics_like;
        public static final int dynamics_red_packet_action = R.string.dynamics_red_packet_action;
        public static final int dynamics_red_packet_action_special = R.string.dynamics_red_packet_action_special;
        public static final int dynamics_red_packet_expired = R.string.dynamics_red_packet_expired;
        public static final int dynamics_red_packet_fetch_count = R.string.dynamics_red_packet_fetch_count;
        public static final int dynamics_red_packet_finished = R.string.dynamics_red_packet_finished;
        public static final int dynamics_red_packet_received = R.string.dynamics_red_packet_received;
        public static final int dynamics_red_packet_type = R.string.dynamics_red_packet_type;
        public static final int dynamics_room_entry_unavailable = R.string.dynamics_room_entry_unavailable;
        public static final int fa_castle_pk_countdown_format = R.string.fa_castle_pk_countdown_format;
        public static final int fa_castle_pk_start_is_coming_soon = R.string.fa_castle_pk_start_is_coming_soon;
        public static final int fa_nft_collect_num = R.string.fa_nft_collect_num;
        public static final int fa_nft_ny_gift_num = R.string.fa_nft_ny_gift_num;
        public static final int follow_back_toast = R.string.follow_back_toast;
        public static final int follow_remind_load_failed = R.string.follow_remind_load_failed;
        public static final int full_screen_busy = R.string.full_screen_busy;
        public static final int full_screen_unavailable = R.string.full_screen_unavailable;
        public static final int gift_greet_text = R.string.gift_greet_text;
        public static final int gift_send_gift_expense = R.string.gift_send_gift_expense;
        public static final int help_rule = R.string.help_rule;
        public static final int hunting_title = R.string.hunting_title;
        public static final int invite_network_error = R.string.invite_network_error;
        public static final int nft_auth_title_hint = R.string.nft_auth_title_hint;
        public static final int nft_auth_user_hint = R.string.nft_auth_user_hint;
        public static final int nft_compact_gradient_label = R.string.nft_compact_gradient_label;
        public static final int nft_recommend = R.string.nft_recommend;
        public static final int party_room_offline_space_tips = R.string.party_room_offline_space_tips;
        public static final int party_room_refresh_tip = R.string.party_room_refresh_tip;
        public static final int party_room_skin_tips = R.string.party_room_skin_tips;
        public static final int permission_tip_default_title = R.string.permission_tip_default_title;
        /**
         * permission_tip_type_0 to permission_tip_type_9 are ten separate fields, and nothing here
         * maps a number to one of them. Code that starts from a type number must select the field
         * itself; adding 3 to permission_tip_type_0 is not a reliable way to reach
         * permission_tip_type_3, since no order between the values is set in this class.
         */
        public static final int permission_tip_type_0 = R.string.permission_tip_type_0;
        public static final int permission_tip_type_1 = R.string.permission_tip_type_1;
        public static final int permission_tip_type_2 = R.string.permission_tip_type_2;
        public static final int permission_tip_type_3 = R.string.permission_tip_type_3;
        public static final int permission_tip_type_4 = R.string.permission_tip_type_4;
        public static final int permission_tip_type_5 = R.string.permission_tip_type_5;
        public static final int permission_tip_type_6 = R.string.permission_tip_type_6;
        public static final int permission_tip_type_7 = R.string.permission_tip_type_7;
        public static final int permission_tip_type_8 = R.string.permission_tip_type_8;
        public static final int permission_tip_type_9 = R.string.permission_tip_type_9;
        /**
         * price_tip_suffix and price_tips_suffix differ by one letter and are two distinct string
         * ids. Choosing the wrong one still compiles and shows the other text.
         */
        public static final int price_tip_suffix = R.string.price_tip_suffix;
        public static final int price_tips_suffix = R.string.price_tips_suffix;
        /**
         * The program* fields use camelCase while most of the holder uses snake_case. Each one
         * still reads the matching snake_case R.string entry, for example programBookFailed reads
         * program_book_failed.
         */
        public static final int programAlreadyStarted = R.string.program_already_started;
        public static final int programBookFailed = R.string.program_book_failed;
        public static final int programBookPending = R.string.program_book_pending;
        public static final int programBookSuccess = R.string.program_book_success;
        public static final int programCancelFailed = R.string.program_cancel_failed;
        public static final int programCancelPending = R.string.program_cancel_pending;
        public static final int programCancelSuccess = R.string.program_cancel_success;
        public static final int recharge_tip = R.string.recharge_tip;
        public static final int request_failed = R.string.request_failed;
        public static final int restricted_action_tip = R.string.restricted_action_tip;
        public static final int room_info_load_failed = R.string.room_info_load_failed;
        public static final int room_locked_tip = R.string.room_locked_tip;
        public static final int song_comment_empty = R.string.song_comment_empty;
        public static final int song_comment_failed = R.string.song_comment_failed;
        public static final int song_comment_hint = R.string.song_comment_hint;
        public static final int song_comment_success = R.string.song_comment_success;
        public static final int song_no_reward = R.string.song_no_reward;
        public static final int star_dynamics_title = R.string.star_dynamics_title;
        public static final int star_dynamics_title_self = R.string.star_dynamics_title_self;
        public static final int title_song_tip_format = R.string.title_song_tip_format;
        public static final int topic_heat_format = R.string.topic_heat_format;
        public static final int user_info_load_failed = R.string.user_info_load_failed;
        public static final int video_cover_guide = R.string.video_cover_guide;

        private StringRes() {
        }
    }

    /**
     * The lower-case holders anim, color, drawable, id, layout, string and styleable share their
     * simple names with R's nested classes. The initializers stay qualified as R.anim and so on
     * because, inside ResourceIds, an unqualified anim or id resolves to these member classes, not
     * to R's.
     */
    public static final class anim {
        /**
         * pageEnter and pageExit read R.anim.page_enter and R.anim.page_exit. They are distinct
         * from AnimIds.enter and AnimIds.exit, which name other animation resources.
         */
        public static final int pageEnter = R.anim.page_enter;
        public static final int pageExit = R.anim.page_exit;
        public static final int topic_game_banner_in = R.anim.topic_game_banner_in;
        public static final int topic_game_banner_out = R.anim.topic_game_banner_out;

        private anim() {
        }
    }

    /**
     * Two colour ids held outside ColorRes. Like the ColorRes entries, they are ids and must be
     * resolved before they are used as colours.
     */
    public static final class color {
        public static final int task_title_gradient_end = R.color.task_title_gradient_end;
        public static final int task_title_gradient_start = R.color.task_title_gradient_start;

        private color() {
        }
    }

    /**
     * Drawable ids held outside DrawableRes. Several come in plain and _night pairs, such as
     * fa_chat_bubble_left and fa_chat_bubble_left_night. Each member of a pair is its own id, and
     * nothing here selects between them.
     */
    public static final class drawable {
        public static final int fa_chat_bubble_left = R.drawable.fa_chat_bubble_left;
        public static final int fa_chat_bubble_left_night = R.drawable.fa_chat_bubble_left_night;
        public static final int fa_chat_bubble_right = R.drawable.fa_chat_bubble_right;
        public static final int fa_chat_bubble_right_night = R.drawable.fa_chat_bubble_right_night;
        public static final int fa_chat_tag_icon = R.drawable.fa_chat_tag_icon;
        public static final int fa_chat_tag_icon_night = R.drawable.fa_chat_tag_icon_night;
        public static final int fa_default_avatar = R.drawable.fa_default_avatar;
        public static final int fa_default_icon = R.drawable.fa_default_icon;
        public static final int image_placeholder = R.drawable.image_placeholder;
        public static final int topic_game_default_icon = R.drawable.topic_game_default_icon;

        private drawable() {
        }
    }

    /**
     * View ids held outside Id and IdRes. Pairs such as left_txv and right_txv, or center_imv and
     * end_imv, are separate ids, and none of them repeats a resource read by the other two view-id
     * holders.
     */
    public static final class id {
        public static final int center_imv = R.id.center_imv;
        public static final int delete_short_video_check = R.id.delete_short_video_check;
        public static final int delete_short_video_layout = R.id.delete_short_video_layout;
        public static final int delete_short_video_text = R.id.delete_short_video_text;
        public static final int end_imv = R.id.end_imv;
        public static final int fa_chat_item_avatar = R.id.fa_chat_item_avatar;
        public static final int fa_chat_item_btn_cancel = R.id.fa_chat_item_btn_cancel;
        public static final int fa_chat_item_btn_ok = R.id.fa_chat_item_btn_ok;
        public static final int fa_chat_item_content = R.id.fa_chat_item_content;
        public static final int fa_chat_item_icon = R.id.fa_chat_item_icon;
        public static final int fa_chat_item_msg = R.id.fa_chat_item_msg;
        public static final int fa_chat_item_state = R.id.fa_chat_item_state;
        public static final int fa_chat_item_tag = R.id.fa_chat_item_tag;
        public static final int fa_chat_item_title = R.id.fa_chat_item_title;
        public static final int fa_chat_timeline = R.id.fa_chat_timeline;
        public static final int left_txv = R.id.left_txv;
        public static final int right_txv = R.id.right_txv;
        public static final int topic_game_close = R.id.topic_game_close;
        public static final int topic_game_container = R.id.topic_game_container;
        public static final int topic_game_cover = R.id.topic_game_cover;

        private id() {
        }
    }

    /**
     * Three layout ids, adding to the R.layout values spread across Layout, LayoutIds and
     * LayoutRes.
     */
    public static final class layout {
        public static final int dynamic_delete_dialog = R.layout.dynamic_delete_dialog;
        public static final int fa_chat_item_mp_invite = R.layout.fa_chat_item_mp_invite;
        public static final int topic_game_banner = R.layout.topic_game_banner;

        private layout() {
        }
    }

    /**
     * String ids kept apart from StringRes, which has no field reading any of these five
     * resources. A lookup by name must check both holders.
     */
    public static final class string {
        public static final int no_play_permission = R.string.no_play_permission;
        public static final int no_play_permission_on_mic = R.string.no_play_permission_on_mic;
        public static final int roll_dice_mic_status_limit = R.string.roll_dice_mic_status_limit;
        public static final int roll_dice_need_more_users = R.string.roll_dice_need_more_users;
        public static final int topic_game_answer_tip = R.string.topic_game_answer_tip;

        private string() {
        }
    }

    /**
     * LoadingCircleView is an int[] of attribute ids, and the three int fields are indices into
     * that array. After obtainStyledAttributes(attrs, LoadingCircleView), the returned TypedArray
     * holds each attribute at the position its index names.
     */
    public static final class styleable {
        /**
         * The final modifier fixes only the reference. The assignment shares the same array object
         * as R.styleable.LoadingCircleView, so writing an element through either name changes what
         * both see, and changes what later obtainStyledAttributes calls receive.
         */
        public static final int[] LoadingCircleView = R.styleable.LoadingCircleView;
        /**
         * This is an index, not an attribute id. For example, if this field holds 0,
         * typedArray.getColor(LoadingCircleView_loadingCircleEndColor, fallback) reads the first
         * slot of the result. Passing an array element in place of the index would read a wrong
         * slot or one out of range.
         */
        public static final int LoadingCircleView_loadingCircleEndColor = R.styleable.LoadingCircleView_loadingCircleEndColor;
        public static final int LoadingCircleView_loadingCircleStartColor = R.styleable.LoadingCircleView_loadingCircleStartColor;
        /**
         * The stroke-width index is read like the colour ones, but through getDimension or
         * getDimensionPixelSize. The TypedArray must be recycled once all three values are read.
         */
        public static final int LoadingCircleView_loadingCircleStrokeWidth = R.styleable.LoadingCircleView_loadingCircleStrokeWidth;

        private styleable() {
        }
    }

    /**
     * The outer class cannot be instantiated either. ResourceIds is only a namespace for its
     * twenty nested holders.
     */
    private ResourceIds() {
    }
}
