/*
 * Collects the resource ids that this package's code uses, grouped by resource kind into nested
 * holder classes whose private constructors keep them from being instantiated. Each constant reads
 * the R field of the same resource, so callers go through these names instead of R, and renaming
 * or removing a resource breaks the build at this file. Some kinds sit under more than one holder
 * (DrawableRes and drawable, Id, IdRes and id, LayoutIds and layout), which differ only in the
 * names callers use.
 */
package com.zaltatro.fanxing.allinone.resources;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class ResourceIds {

    /**
     * These are color resource ids, not color values, so each must be resolved through the app's
     * resources before it is used as a color.
     */
    public static final class ColorRes {
        public static final int chat_button_highlight = R.color.chat_button_highlight;
        public static final int chat_button_text = R.color.chat_button_text;
        public static final int chat_content = R.color.chat_content;
        public static final int chat_content_highlight = R.color.chat_content_highlight;
        public static final int chat_contrast = R.color.chat_contrast;
        public static final int chat_secondary = R.color.chat_secondary;
        public static final int chat_subtitle_highlight = R.color.chat_subtitle_highlight;
        public static final int chat_title_highlight = R.color.chat_title_highlight;
        public static final int chat_vip_tips = R.color.chat_vip_tips;
        public static final int image_placeholder = R.color.image_placeholder;
        public static final int star_task_text_dark = R.color.star_task_text_dark;
        public static final int star_task_text_light = R.color.star_task_text_light;

        private ColorRes() {
        }
    }

    /**
     * Camel-case fields map to snake-case resources, e.g. highLightKillNumType3 holds
     * R.drawable.high_light_kill_num_type3, while the snake-case fields keep the resource's own
     * name.
     */
    public static final class DrawableRes {
        public static final int chat_item_bg = R.drawable.chat_item_bg;
        public static final int chat_item_bg_highlight = R.drawable.chat_item_bg_highlight;
        public static final int highLightKillNumType3 = R.drawable.high_light_kill_num_type3;
        public static final int highLightKillNumType4 = R.drawable.high_light_kill_num_type4;
        public static final int highLightKillNumType5 = R.drawable.high_light_kill_num_type5;
        public static final int highLightLogoDefault = R.drawable.high_light_logo_default;
        public static final int highLightLogoType3 = R.drawable.high_light_logo_type3;
        public static final int highLightLogoType4 = R.drawable.high_light_logo_type4;
        public static final int moon_empty = R.drawable.moon_empty;
        public static final int moon_empty_dark = R.drawable.moon_empty_dark;
        public static final int moon_full = R.drawable.moon_full;
        public static final int star_empty = R.drawable.star_empty;
        public static final int star_empty_dark = R.drawable.star_empty_dark;
        public static final int star_full = R.drawable.star_full;
        public static final int star_task_enter_bg = R.drawable.star_task_enter_bg;
        public static final int star_task_enter_bg_dark = R.drawable.star_task_enter_bg_dark;
        public static final int sun_empty = R.drawable.sun_empty;
        public static final int sun_empty_dark = R.drawable.sun_empty_dark;
        public static final int sun_full = R.drawable.sun_full;
        public static final int sun_level_badge = R.drawable.sun_level_badge;

        private DrawableRes() {
        }
    }

    /**
     * Its one value is an R.id like those in IdRes and id, so moving a constant between these
     * holders changes only the name that callers write.
     */
    public static final class Id {
        public static final int anchorView = R.id.anchor_view;

        private Id() {
        }
    }

    /**
     * View ids; image_url_tag is an R.id like the rest of this holder, and as with the drawables,
     * camel-case names map to snake-case ids, e.g. killNum holds R.id.kill_num.
     */
    public static final class IdRes {
        public static final int fa_btn = R.id.fa_btn;
        public static final int gameEntryView = R.id.game_entry_view;
        public static final int image_url_tag = R.id.image_url_tag;
        public static final int kill = R.id.kill;
        public static final int killNum = R.id.kill_num;
        public static final int logo = R.id.logo;
        public static final int logoBg = R.id.logo_bg;
        public static final int mini_program_button = R.id.mini_program_button;
        public static final int mini_program_logo = R.id.mini_program_logo;
        public static final int mini_program_sub_title = R.id.mini_program_sub_title;
        public static final int mini_program_title = R.id.mini_program_title;
        public static final int playListRecyclerView = R.id.play_list_recycler_view;
        public static final int refreshLayout = R.id.refresh_layout;
        public static final int roomListView = R.id.room_list_view;
        public static final int send_gift_suc_content = R.id.send_gift_suc_content;
        public static final int star_task_name = R.id.star_task_name;
        public static final int star_task_rating = R.id.star_task_rating;
        public static final int texture_view = R.id.texture_view;
        public static final int title = R.id.title;
        public static final int titleLayout = R.id.title_layout;

        private IdRes() {
        }
    }

    /**
     * Layout ids to inflate, e.g. gameHighLightVideoBanner holds
     * R.layout.game_high_light_video_banner.
     */
    public static final class LayoutIds {
        public static final int fragmentPlayTogether = R.layout.fragment_play_together;
        public static final int gameHighLightVideoBanner = R.layout.game_high_light_video_banner;
        public static final int mini_program_invitation_layout = R.layout.mini_program_invitation_layout;

        private LayoutIds() {
        }
    }

    /**
     * TASK_CENTER_FAILED is in upper case yet is a string id like hongbao_unavailable_tip; the
     * text itself is read through the resources.
     */
    public static final class StringRes {
        public static final int TASK_CENTER_FAILED = R.string.task_center_failed;
        public static final int hongbao_unavailable_tip = R.string.hongbao_unavailable_tip;

        private StringRes() {
        }
    }

    /**
     * RatingGridView is the array of attribute ids to pass when obtaining styled attributes, and
     * each RatingGridView_* value is an index into the typed array that comes back, not an
     * attribute id; for example, RatingGridView_columns picks the columns entry from that array.
     */
    public static final class StyleableRes {
        /**
         * The field refers to the same array object as R.styleable.RatingGridView; assigning it
         * makes no copy.
         */
        public static final int[] RatingGridView = R.styleable.RatingGridView;
        public static final int RatingGridView_cellHeight = R.styleable.RatingGridView_cellHeight;
        public static final int RatingGridView_cellWidth = R.styleable.RatingGridView_cellWidth;
        public static final int RatingGridView_columns = R.styleable.RatingGridView_columns;
        public static final int RatingGridView_count = R.styleable.RatingGridView_count;
        public static final int RatingGridView_fillDrawable = R.styleable.RatingGridView_fillDrawable;
        public static final int RatingGridView_rows = R.styleable.RatingGridView_rows;
        public static final int RatingGridView_starDrawable = R.styleable.RatingGridView_starDrawable;

        private StyleableRes() {
        }
    }

    /**
     * A lower-case drawable holder next to DrawableRes; it holds its one id under the resource's
     * own name.
     */
    public static final class drawable {
        public static final int more_tab_bottom_default_img = R.drawable.more_tab_bottom_default_img;

        private drawable() {
        }
    }

    /**
     * Mixes snake-case fields with camel-case ones, e.g. starInfoTitle holds R.id.star_info_title;
     * all are R.id values like those in Id and IdRes.
     */
    public static final class id {
        public static final int more_tab_bottom_container = R.id.more_tab_bottom_container;
        public static final int more_tab_bottom_img = R.id.more_tab_bottom_img;
        public static final int more_tab_bottom_tv = R.id.more_tab_bottom_tv;
        public static final int more_tab_tag_position = R.id.more_tab_tag_position;
        public static final int more_tab_tag_view_type = R.id.more_tab_tag_view_type;
        public static final int starInfoExpandIcon = R.id.star_info_expand_icon;
        public static final int starInfoTitle = R.id.star_info_title;

        private id() {
        }
    }

    /**
     * A lower-case layout holder next to LayoutIds; more_tab_bottom_item keeps the resource's own
     * name.
     */
    public static final class layout {
        public static final int more_tab_bottom_item = R.layout.more_tab_bottom_item;

        private layout() {
        }
    }

    private ResourceIds() {
    }
}
