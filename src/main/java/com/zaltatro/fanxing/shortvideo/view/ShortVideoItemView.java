/*
 * Builds a short video list cell in code and lets a playlist controller drive it. init adds the
 * children in drawing order (cover, video layer, badge, marks, bottom info), so later views draw
 * over earlier ones. The getters hand these views to whatever binds the data. Through
 * ItemPlayController the cell says whether its video shows (isBusy) and hosts a preview view.
 * attachPreview slots that preview just above the cover, the preview hides the cover once loaded,
 * and detachPreview restores it.
 */
package com.zaltatro.fanxing.shortvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.shortvideo.controller.ItemPlayController;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;
import com.zaltatro.fanxing.modul.playlist.widget.ItemViewRelativeWrapper;

/**
 * One cell of a short video list: the cover with the video layout over it, a corner badge, label
 * and card marks, and at the bottom the title, the author's avatar and name, and the counts.
 */
public class ShortVideoItemView extends ItemViewRelativeWrapper implements ItemPlayController {
    private ImageView coverView;
    private VideoLayout videoLayout;
    private ImageView avatarView;
    private ImageView labelView;
    private TextView badgeView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView nicknameView;
    private TextView likesView;
    private TextView viewCountView;
    private TextView distanceView;
    private View chuanChuanView;
    private View personCardView;
    private LinearLayout infoLayout;
    private LinearLayout extraLayout;

    public ShortVideoItemView(Context context) {
        super(context);
        init(context);
    }

    public ShortVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShortVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        coverView = new ImageView(context);
        coverView.setId(R.id.fa_image_2);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, the cover sits at child index 0, under every other view; attachPreview
        // counts on that position.
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout = new VideoLayout(context);
        // The video layer fills the cell over the cover; isBusy reads its texture view.
        addView(videoLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        badgeView = whiteText(context);
        LayoutParams badgeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(badgeView, badgeParams);
        // The marks row sits at the top right, holding the label, chuanChuan and person card
        // images side by side in that order.
        LinearLayout marks = new LinearLayout(context);
        labelView = new ImageView(context);
        chuanChuanView = new ImageView(context);
        personCardView = new ImageView(context);
        marks.addView(labelView);
        marks.addView(chuanChuanView);
        marks.addView(personCardView);
        LayoutParams marksParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marksParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        marksParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(marks, marksParams);

        infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        titleView = whiteText(context);
        // The title shows at most two lines.
        titleView.setMaxLines(2);
        subtitleView = whiteText(context);
        infoLayout.addView(titleView);
        infoLayout.addView(subtitleView);
        LinearLayout authorRow = new LinearLayout(context);
        authorRow.setGravity(Gravity.CENTER_VERTICAL);
        avatarView = new ImageView(context);
        // 20 dp in pixels, truncated by the cast: at density 1.5 it is 30 px, at 2.75 it is 55 px.
        int avatarSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        authorRow.addView(avatarView, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        nicknameView = whiteText(context);
        // Width 0 with weight 1 gives the nickname all the width the fixed-size avatar and the
        // counts leave, so the counts sit at the row's right end.
        authorRow.addView(nicknameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        likesView = whiteText(context);
        viewCountView = whiteText(context);
        distanceView = whiteText(context);
        authorRow.addView(likesView);
        authorRow.addView(viewCountView);
        authorRow.addView(distanceView);
        infoLayout.addView(authorRow);
        extraLayout = new LinearLayout(context);
        infoLayout.addView(extraLayout);
        LayoutParams infoParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The info column spans the cell's width and hangs from its bottom edge, over the cover
        // and video.
        infoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(infoLayout, infoParams);

        // Hands the video layer, cover and title to the ItemViewRelativeWrapper base once all
        // three exist.
        bindVideoAndTitle(videoLayout, coverView, titleView);
    }

    /**
     * Each text of the cell is white, 12 sp, and allowed to wrap onto more lines.
     */
    private static TextView whiteText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(12);
        text.setSingleLine(false);
        return text;
    }

    /** A cell mostly out of view is left out of playback. */
    public boolean isSkipped() {
        return isDisabled();
    }

    public ImageView getCoverView() {
        return coverView;
    }

    /** The cover image, under the id fa_image_2 that the list's recycling keys on. */
    public ImageView getImageView() {
        return coverView;
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public ImageView getLabelView() {
        return labelView;
    }

    public TextView getBadgeView() {
        return badgeView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public TextView getNicknameView() {
        return nicknameView;
    }

    public TextView getLikesView() {
        return likesView;
    }

    public TextView getViewCountView() {
        return viewCountView;
    }

    public TextView getDistanceView() {
        return distanceView;
    }

    public View getChuanChuanView() {
        return chuanChuanView;
    }

    public View getPersonCardView() {
        return personCardView;
    }

    /** The title, author and counts at the bottom of the cell. */
    public View getInfoView() {
        // getInfoView and getInfoLayout return the same column.
        return infoLayout;
    }

    public View getInfoLayout() {
        return infoLayout;
    }

    public View getExtraLayout() {
        return extraLayout;
    }

    /** The cell plays its video while the video layer shows it. */
    @Override
    public boolean isBusy() {
        // Busy only when the texture exists and is not fully transparent; an alpha of 0 counts as
        // idle.
        FAStreamTextureView texture = videoLayout.getTextureView();
        return texture != null && texture.getAlpha() > 0;
    }

    /** The preview goes over the cover, under the video layer and the marks. */
    @Override
    public void attachPreview(View preview) {
        if (preview.getParent() == null) {
            // Index cover + 1 puts the preview just above the cover and below the video layer. A
            // preview that already has a parent, here or in another cell, is left where it is,
            // since adding a view that has a parent throws.
            addView(preview, indexOfChild(coverView) + 1);
        }
    }

    @Override
    public void detachPreview(View preview) {
        // Only a preview held by this cell is removed, so one already moved to another cell stays
        // there; the cover shows again in either case.
        if (preview.getParent() == this) {
            removeView(preview);
        }
        coverView.setVisibility(VISIBLE);
    }

    /** The preview covers the cover once its image shows; detachPreview shows the cover again. */
    @Override
    public void onPreviewLoaded() {
        coverView.setVisibility(INVISIBLE);
    }

    @Override
    public int getPreviewWidth() {
        // The preview is sized to the cover as last laid out; before the first layout both values
        // are 0.
        return coverView.getWidth();
    }

    @Override
    public int getPreviewHeight() {
        return coverView.getHeight();
    }
}
