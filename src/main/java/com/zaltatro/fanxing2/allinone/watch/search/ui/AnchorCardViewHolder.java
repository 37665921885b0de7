/*
 * Holds and fills one anchor card in a two-column grid of search results. The constructor looks up
 * the card's views and sizes the card for its column. bindInfo then hides the optional tag views,
 * picks a title, lets SongNameHelper fill the song rows, shows the plain label only when the song
 * content row ends up hidden, and finally loads the cover. Cover loading keeps the last loaded url
 * in the cover view's tag, so a rebind with the same url skips the request.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback2;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.core.common.helper.SongNameHelper;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.core.widget.TransparentHoleLayout;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.MusicTagViewHelper;

import java.util.List;

public class AnchorCardViewHolder extends RecyclerView.ViewHolder {
    public TextView hotTagView;
    public TextView liveTagView;
    public TextView titleView;
    public TextView labelView;
    public ImageView coverView;

    private View contentRow;
    private View subRow;
    private TextView subtitleView;
    private ImageView badgeView;

    private TransparentHoleLayout holeLayout;
    private View footerRow;
    private ImageView tagIconView;

    public AnchorCardViewHolder(View itemView, boolean left) {
        super(itemView);
        hotTagView = itemView.findViewById(R.id.anchor_card_hot_tag);
        liveTagView = itemView.findViewById(R.id.anchor_card_live_tag);
        titleView = itemView.findViewById(R.id.anchor_card_title);
        labelView = itemView.findViewById(R.id.anchor_card_label);
        coverView = itemView.findViewById(R.id.anchor_card_cover);
        contentRow = itemView.findViewById(R.id.anchor_card_content_row);
        subRow = itemView.findViewById(R.id.anchor_card_sub_row);
        subtitleView = itemView.findViewById(R.id.anchor_card_subtitle);
        badgeView = itemView.findViewById(R.id.anchor_card_badge);
        holeLayout = itemView.findViewById(R.id.anchor_card_hole_layout);
        tagIconView = itemView.findViewById(R.id.anchor_card_tag_icon);
        footerRow = itemView.findViewById(R.id.anchor_card_footer_row);

        // The left flag picks which side gets the outer margin, so the two cards of a row are
        // mirrored. This runs once per holder, so the size uses the screen width at creation time.
        applyLayoutParams(itemView, coverView, left);

    }

    // Two cards per row: the cover is square with half of the remaining screen width
    private void applyLayoutParams(View itemView, View coverView, boolean left) {

        Context applicationContext = AppContext.getContext();
        int padding = DisplayUtils.dip2px(applicationContext, 10f);
        int padding8 = DisplayUtils.dip2px(applicationContext, 8f);
        int fullWidth = DisplayUtils.getScreenWidth(itemView.getContext());
        // The width left after two 10dp outer margins and one 8dp gutter is split in two. For
        // example, on a 1080px screen at density 3, padding is 30 and padding8 is 24, so itemWidth
        // = (1080 - 30 - 24 - 30) / 2 = 498 and the cover is 498px high.
        int itemWidth = (fullWidth - padding - padding8 - padding) / 2;
        int height = itemWidth;

        LinearLayout.LayoutParams itemViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (left) {
            // Each card takes half the gutter on its inner side, so the two cards together leave
            // the full 8dp between them.
            itemViewLP.setMargins(padding, 0, padding8 / 2, 0);
        } else {
            itemViewLP.setMargins(padding8 / 2, 0, padding, 0);
        }
        itemView.setLayoutParams(itemViewLP);

        if (coverView != null) {
            ViewGroup.LayoutParams coverViewLP = coverView.getLayoutParams();
            // Only the height is changed. loadCover later reads both width and height to decide
            // which image size to request.
            coverViewLP.height = height;
            coverView.setLayoutParams(coverViewLP);
        }
    }


    public void bindInfo(CategoryAnchorInfo info) {

        // INVISIBLE rather than GONE, so the empty slot still keeps its space in the row.
        if (info == null) {
            itemView.setVisibility(View.INVISIBLE);
            return;
        }
        if (itemView.getVisibility() != View.VISIBLE) {
            itemView.setVisibility(View.VISIBLE);
        }

        // Views are reused across recycled items, so every optional tag view is hidden first and
        // only the tag helpers below may show it again. Without this, a card could keep the tags
        // of a previous item.
        hotTagView.setVisibility(View.GONE);
        liveTagView.setVisibility(View.GONE);
        holeLayout.setVisibility(View.GONE);
        tagIconView.setVisibility(View.GONE);

        if(info.canShowNewLabel()){
            final List<FAMusicTagEntity> tags = info.getTags();
            MusicTagViewHelper.bindTagViews(tags, holeLayout, tagIconView);
            MusicTagViewHelper.bindVersionFiveTags(tags, hotTagView, liveTagView, tagIconView);
        }
        String title;
        // Hour-rank items always use the nickname. Other items use their title when it is
        // non-empty and fall back to the nickname otherwise.
        if (!info.isHourRank() && !TextUtils.isEmpty(info.getTitle())) {
            title = info.getTitle();
        } else {
            title = info.getNickName();
        }
        // A missing nickname becomes an empty string, so the previous item's title is still
        // replaced.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        titleView.setText(title);
        // All song rows are hidden before bindSongInfo, so any row it does not show stays hidden.
        // The resulting visibility of contentRow decides the label below.
        SongNameHelper.setViewsVisibility(View.GONE, contentRow, subRow, footerRow);
        SongNameHelper.bindSongInfo(info, contentRow, subRow, badgeView, subtitleView, footerRow, false);
        // The label and the song content row are exclusive: the label shows only when bindSongInfo
        // left contentRow GONE.
        labelView.setVisibility(contentRow.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        if (labelView.getVisibility() == View.VISIBLE) {
            String text = info.getLabel();
            if (text == null) {
                text = "";
            }
            labelView.setText(text);
            // Clears any compound drawables, so a recycled label shows only its text.
            labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        loadCover(info.getImgPath());


    }

    private void loadCover(String imgPath) {
        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        String url = null;
        // A url sized to the view is used only when both dimensions are concrete pixel sizes.
        // WRAP_CONTENT (-2), MATCH_PARENT (-1) or 0 in either dimension falls back to the fixed
        // 480x480 url. For example, 498x498 requests a 498x498 image, but a width of MATCH_PARENT
        // requests 480x480.
        if (lp.width > 0 && lp.height > 0) {
            url = ImageUrlHelper.getSizedImageUrl(imgPath, lp.width, lp.height);
        } else {
            url = ImageUrlHelper.getImageUrl(imgPath, "480x480");
        }

        loadImage(coverView, url, R.color.anchor_cover_placeholder);
    }

    // The loaded url is kept as the view's tag so the same image is not requested again
    private void loadImage(final ImageView target, final String url, int loadingIndex) {
        String lastUrl = (String) target.getTag();
        if (!TextUtils.isEmpty(url)) {
            // A request is made only when the new url differs from the one last recorded in the
            // tag.
            if (TextUtils.isEmpty(lastUrl) || !url.equals(lastUrl)) {
                // The tag is cleared before the request and set again only inside the listener
                // callback. Until that callback runs, a rebind with the same url loads again
                // instead of being skipped.
                target.setTag(null);
                ImageLoader.with(target.getContext())
                        .load(url)
                        .placeholder(loadingIndex)
                        .listener(new ImageLoadCallback2() {
                            @Override
                            public void onResult(Object o) {
                                onLoaded((Drawable) o);
                            }

                            public void onLoaded(Drawable d) {
                                target.setTag(url);
                            }
                        }).into(target);
            }
        } else {
            // An empty url shows the placeholder resource directly and forgets the last url, so
            // the next non-empty url always loads.
            target.setImageResource(loadingIndex);
            target.setTag(null);
        }
    }


}
