/*
 * Gives the category-list room card typed access to its child views and small helpers for
 * resetting and binding them. Most getters run findViewById on each call. Some return views the
 * superclass already holds, and the honor and clan views are looked up once into fields after
 * inflation. The reset helpers and tag binding go through null-checking helpers, so one class can
 * serve card layouts that include only some of these ids.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.modul.mainframe.widget.LabelLaytouView;

/**
 * The room card of the category lists: the home card's cover, tags and song views, with the name,
 * label, follow, distance and negative-feedback views of the category pages. Each getter looks its
 * view up in the card; a view that the card's layout leaves out reads as null.
 */
public class CategorySubView extends HomeCategorySubView {

    public CategorySubView(Context context) {
        super(context);
    }

    public CategorySubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 荣誉标签（图标与名称）与公会卡片的公会信息；布局里没有时为 null */
    public View honorLabelLayout;
    public ImageView honorIconView;
    public TextView honorNameView;
    public View clanInfoLayout;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once, after the child views exist. Each field stays null when the inflated
        // layout lacks that id.
        honorLabelLayout = findViewById(R.id.fx_cate_sub_honor_layout);
        honorIconView = findViewById(R.id.fx_cate_sub_honor_icon);
        honorNameView = findViewById(R.id.fx_cate_sub_honor_name);
        clanInfoLayout = findViewById(R.id.fx_cate_sub_clan_info);
    }

    /** 复用前清掉上一条数据留下的文字，并收起荣誉标签与公会信息 */
    public void clearData() {
        // Only the text of these views is emptied. Images, tags and live-status views keep their
        // state until the matching reset method runs.
        clearText(getNameView());
        clearText(getViewerNumView());
        clearText(getLabelView());
        clearText(getSongNameView());
        clearText(getRecommendReasonView());
        clearText(getExtraInfoView());
        // Unlike the text views above, these two are hidden rather than emptied.
        hide(honorLabelLayout);
        hide(clanInfoLayout);
    }

    /** The first of the card's two tag labels: the tag's name in its colour. */
    public void setFirstTag(FAMusicTagEntity tag) {
        bindTag(getFirstLabelView(), tag);
    }

    public void setSecondTag(FAMusicTagEntity tag) {
        bindTag(getSecondLabelView(), tag);
    }

    /**
     * Shared by setFirstTag and setSecondTag. A card without the label view is skipped silently.
     */
    private static void bindTag(TextView view, FAMusicTagEntity tag) {
        if (view == null) {
            return;
        }
        // A null tag, or one whose canShowTag is false, hides the label, so a reused card does not
        // keep the last room's tag.
        if (tag == null || !tag.canShowTag()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(tag.tagName);
        // A colour string that parseColor rejects, such as "#12345" with five digits, leaves the
        // text white instead of throwing out of the binding.
        try {
            view.setTextColor(Color.parseColor(tag.fontColor));
        } catch (IllegalArgumentException e) {
            view.setTextColor(Color.WHITE);
        }
    }

    /**
     * Undoes hideCategoryView, with the same null check for layouts without the view.
     */
    public void showCategoryView() {
        View view = getCategoryNameView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideCategoryView() {
        hide(getCategoryNameView());
    }

    /** 收起直播状态：状态角标、播放图标 */
    public void resetLiveStatus() {
        // Hides the status badge views and the play icon together. A card that has none of them is
        // left unchanged.
        hide(getLiveStatusView());
        hide(getStatusTagView());
        hide(getPlayIconView());
    }

    /** 收起各种标签 */
    public void resetLiveTags() {
        // Hides both tag labels that bindTag fills, plus the tag image, icon, divider and
        // hour-rank badge. Binding code must show each again as it sets it.
        hide(getTagsNameView());
        hide(getFirstLabelView());
        hide(getSecondLabelView());
        hide(getTagImageView());
        hide(getTagIconView());
        hide(getTagDividerView());
        hide(getHourRankTagView());
    }

    /**
     * Sets GONE rather than INVISIBLE, so hidden views take no space in the card.
     */
    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sets an empty string, not null, so the view still holds text after it is cleared.
     */
    private static void clearText(TextView view) {
        if (view != null) {
            view.setText("");
        }
    }

    /**
     * Each call like this searches the card's view tree again. Hold the result in a local when it
     * is used many times in one bind.
     */
    public View getMaskView() {
        return findViewById(R.id.fx_cate_sub_mask);
    }

    public ImageView getPlayIconView() {
        return findViewById(R.id.fx_cate_sub_play_icon);
    }

    public TextView getStatusTagView() {
        return findViewById(R.id.fx_cate_sub_status_tag);
    }

    public TextView getFollowButton() {
        return findViewById(R.id.fx_cate_sub_follow_button);
    }

    public TextView getTagsNameView() {
        return findViewById(R.id.fx_cate_sub_tags_name);
    }

    public TextView getNameView() {
        return findViewById(R.id.fx_cate_sub_name);
    }

    /**
     * Returns the superclass's user image, the same view as getCoverImage.
     */
    public ImageView getCoverView() {
        return getUserImage();
    }

    public TextView getViewerNumView() {
        return findViewById(R.id.fx_cate_sub_viewer_num);
    }

    public ImageView getTagImageView() {
        return findViewById(R.id.fx_cate_sub_tag_image);
    }

    public TextView getSecondLabelView() {
        return findViewById(R.id.fx_cate_sub_second_label);
    }

    public ImageView getRedPacketView() {
        return findViewById(R.id.fx_cate_sub_red_packet);
    }

    public TextView getLabelView() {
        return findViewById(R.id.fx_cate_sub_label);
    }

    public TextView getFirstLabelView() {
        return findViewById(R.id.fx_cate_sub_first_label);
    }

    public ImageView getHourRankTagView() {
        return findViewById(R.id.fx_cate_sub_hour_rank_tag);
    }

    public View getTagDividerView() {
        return findViewById(R.id.fx_cate_sub_tag_divider);
    }

    public TextView getSongNameView() {
        return findViewById(R.id.fx_cate_sub_song_name);
    }

    public ImageView getActivityPicView() {
        return findViewById(R.id.fx_cate_sub_activity_pic);
    }

    public View getTopTagView() {
        return findViewById(R.id.fx_cate_sub_top_tag);
    }

    public View getNegativeDeleteView() {
        return findViewById(R.id.fx_cate_sub_negative_delete);
    }

    public ImageView getTagIconView() {
        return findViewById(R.id.fx_cate_sub_tag_icon);
    }

    /**
     * Delegates to the superclass's view instead of looking up an id; getShadowView,
     * getContentLayout, getNicknameView and the icon and room-label getters below do the same.
     */
    public TextView getSparkNumView() {
        return getSparkNum();
    }

    public View getSongContainer() {
        return findViewById(R.id.fx_cate_sub_song_container);
    }

    public TextView getSingerView() {
        return findViewById(R.id.fx_cate_sub_singer);
    }

    public TextView getSingerLabelView() {
        return findViewById(R.id.fx_cate_sub_singer_label);
    }

    public TextView getRecommendReasonView() {
        return findViewById(R.id.fx_cate_sub_recommend_reason);
    }

    public View getNewLabelView() {
        return findViewById(R.id.fx_cate_sub_new_label);
    }

    public TextView getNegativeReportView() {
        return getNegativeReport();
    }

    public TextView getSongTagView() {
        return findViewById(R.id.fx_cate_sub_song_tag);
    }

    public ImageView getRankBadgeView() {
        return findViewById(R.id.fx_cate_sub_rank_badge);
    }

    public ImageView getNewLabelIconView() {
        return findViewById(R.id.fx_cate_sub_new_label_icon);
    }

    public TextView getDistanceView() {
        return findViewById(R.id.fx_cate_sub_distance);
    }

    public ImageView getDistanceIconView() {
        return findViewById(R.id.fx_cate_sub_distance_icon);
    }

    /**
     * The generic findViewById casts to the declared type, so an id that points to another view
     * type fails with ClassCastException at this call.
     */
    public LabelLaytouView getBottomLabelView() {
        return findViewById(R.id.fx_cate_sub_bottom_label);
    }

    public View getShadowView() {
        return getShadow();
    }

    public View getRecommendView() {
        return findViewById(R.id.fx_cate_sub_recommend);
    }

    public ImageView getPreviewIconView() {
        return findViewById(R.id.fx_cate_sub_preview_icon);
    }

    public View getNegativeEntryView() {
        return findViewById(R.id.fx_cate_sub_negative_entry);
    }

    public View getNegativeLayout() {
        return findViewById(R.id.fx_cate_sub_negative_layout);
    }

    public TextView getLeftTopLabelView() {
        return findViewById(R.id.fx_cate_sub_left_top_label);
    }

    public TextView getLeftTopLabelSecView() {
        return findViewById(R.id.fx_cate_sub_left_top_label_sec);
    }

    public TextView getExtraInfoView() {
        return findViewById(R.id.fx_cate_sub_extra_info);
    }

    /**
     * Same view as getCoverView; both names return getUserImage().
     */
    public ImageView getCoverImage() {
        return getUserImage();
    }

    public TextView getCategoryNameView() {
        return findViewById(R.id.fx_cate_sub_category_name);
    }

    public TextView getClassifyNameView() {
        return findViewById(R.id.fx_cate_sub_classify_name);
    }

    public View getClassifyView() {
        return findViewById(R.id.fx_cate_sub_classify);
    }

    public RelativeLayout getContentLayout() {
        return getImageContent();
    }

    public View getContentView() {
        return findViewById(R.id.fx_cate_sub_content);
    }

    public ImageView getCornerIconView() {
        return findViewById(R.id.fx_cate_sub_corner_icon);
    }

    /**
     * Like every getter here, this returns null when the inflated layout has no such id, so
     * callers must check before using it.
     */
    public TextView getDebugRoomIdView() {
        return findViewById(R.id.fx_cate_sub_debug_room_id);
    }

    public View getLiveStatusView() {
        return findViewById(R.id.fx_cate_sub_live_status);
    }

    public View getNegativeCloseView() {
        return findViewById(R.id.fx_cate_sub_negative_close);
    }

    public View getNegativeReportButton() {
        return findViewById(R.id.fx_cate_sub_negative_report_button);
    }

    public TextView getNewLabelTextView() {
        return findViewById(R.id.fx_cate_sub_new_label_text);
    }

    public TextView getNicknameView() {
        return getNickname();
    }

    public View getPrimaryActionView() {
        return findViewById(R.id.fx_cate_sub_primary_action);
    }

    public View getSecondaryActionView() {
        return findViewById(R.id.fx_cate_sub_secondary_action);
    }

    public ImageView getRightIconView() {
        return getRightIcon();
    }

    public ImageView getLeftIconView() {
        return getLeftIcon();
    }

    public TextView getRoomLabelView() {
        return getRoomLabel();
    }

    public ImageView getSongIconView() {
        return findViewById(R.id.fx_cate_sub_song_icon);
    }

    public View getSongInfoLayout() {
        return findViewById(R.id.fx_cate_sub_song_info_layout);
    }
}
