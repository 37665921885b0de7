/*
 * Binds one anchor card in a two-column search grid. The constructor looks up the child views,
 * wires an optional video wrapper, and sizes the card through layoutItem. bind then fills the
 * tags, title, song or label line and cover each time the holder is reused. Cover loading goes
 * through loadCover, which picks the resize parameters, and then loadImage, which keeps the URL
 * already shown in the ImageView tag. The isLeft flag passed at construction fixes which edge gets
 * the outer margin, so each holder belongs to one column.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.RoundRelativeLayout;
import com.zaltatro.fanxing.allinone.core.common.helper.SongNameHelper;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.core.widget.TransparentHoleLayout;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.MusicTagViewHelper;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;
import com.zaltatro.fanxing.modul.playlist.widget.ItemViewRelativeWrapper;

import java.util.List;

public class SearchStarViewHolder extends RecyclerView.ViewHolder {
    public RoundRelativeLayout coverLayout;
    public TextView tagView;
    public TextView subTagView;
    public TextView titleView;
    public TextView labelView;
    public ImageView coverImage;
    private View songRow;
    private View songContainer;
    private TextView songText;
    private ImageView singingIcon;
    private ImageView listeningIcon;
    private TransparentHoleLayout holeLayout;
    private ImageView badgeView;
    private View songIcon;
    /**
     * Set only when the layout holds an ItemViewRelativeWrapper; when it stays null, bind skips
     * setItemId.
     */
    private ItemViewRelativeWrapper wrapper;
    /**
     * Looked up only inside the wrapper branch, so it is null whenever there is no wrapper;
     * layoutItem accepts that null.
     */
    private VideoLayout videoView;

    public SearchStarViewHolder(View itemView, boolean isLeft) {
        super(itemView);
        coverLayout = itemView.findViewById(ResourceIds.Id.cover_round_layout);
        tagView = itemView.findViewById(ResourceIds.Id.tag_text);
        subTagView = itemView.findViewById(ResourceIds.Id.sub_tag_text);
        titleView = itemView.findViewById(ResourceIds.Id.title_text);
        labelView = itemView.findViewById(ResourceIds.Id.label_text);
        coverImage = itemView.findViewById(ResourceIds.Id.cover_image);
        songRow = itemView.findViewById(ResourceIds.Id.song_row);
        songContainer = itemView.findViewById(ResourceIds.Id.song_container);
        songText = itemView.findViewById(ResourceIds.Id.song_text);
        singingIcon = itemView.findViewById(ResourceIds.Id.singing_icon);
        listeningIcon = itemView.findViewById(ResourceIds.Id.listening_icon);
        holeLayout = itemView.findViewById(ResourceIds.Id.hole_layout);
        badgeView = itemView.findViewById(ResourceIds.Id.badge_image);
        songIcon = itemView.findViewById(ResourceIds.Id.song_icon);
        // 5dp matches the round corner requested in loadImage, so the frame and the image share
        // the same curve.
        coverLayout.setCornerRadius(DisplayUtils.dip2px(itemView.getContext(), 5));
        View wrapperView = itemView.findViewById(ResourceIds.Id.item_wrapper);
        if (wrapperView != null && wrapperView instanceof ItemViewRelativeWrapper) {
            wrapper = (ItemViewRelativeWrapper) wrapperView;
            wrapper.setOrientation(1);
            View videoLayout = itemView.findViewById(ResourceIds.Id.video_layout);
            if (videoLayout != null && videoLayout instanceof VideoLayout) {
                videoView = (VideoLayout) videoLayout;
            }
            // This local is the video title view and shadows the titleView field; the field still
            // holds the card title that bind fills.
            TextView titleView = itemView.findViewById(ResourceIds.Id.video_title_text);
            wrapper.bindVideoAndTitle(videoView, coverImage, titleView);
        }
        // Runs after the wrapper branch so that the video view, when found, gets the same height
        // as the cover.
        layoutItem(itemView, coverImage, isLeft, videoView);
    }

    /**
     * Two cards plus margins fill the screen width: the outer edge gets the full margin and the
     * inner edge half the gap, and cover and video height equal the card width, giving square
     * covers. Example: with dip2px giving 30px and 24px on a 1080px screen, itemWidth =
     * (1080-30-24-30)/2 = 498. A left card gets margins 30 and 12, a right card 12 and 30, so
     * 30+498+12+12+498+30 = 1080. Integer division drops an odd pixel.
     */
    private void layoutItem(View rootView, View defaultCoverView, boolean isLeft, View videoView) {
        int outerMarginH = DisplayUtils.dip2px(AppFacade.getApplication(), 10f);
        int gap = DisplayUtils.dip2px(AppFacade.getApplication(), 8f);
        int availWidth = DisplayUtils.getScreenWidth(rootView.getContext());
        int itemWidth = (availWidth - outerMarginH - gap - outerMarginH) / 2;
        int itemHeight = itemWidth;

        // These params take effect only when the card's parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isLeft) {
            params.setMargins(outerMarginH, 0, gap / 2, 0);
        } else {
            params.setMargins(gap / 2, 0, outerMarginH, 0);
        }
        rootView.setLayoutParams(params);
        // Only the height is overridden; the width keeps its XML value, which loadCover later
        // checks to choose its resize path.
        if (defaultCoverView != null) {
            ViewGroup.LayoutParams coverParams = defaultCoverView.getLayoutParams();
            coverParams.height = itemHeight;
            defaultCoverView.setLayoutParams(coverParams);
        }
        if (videoView != null) {
            ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
            videoParams.height = itemHeight;
            videoView.setLayoutParams(videoParams);
        }
    }

    /**
     * A null item uses INVISIBLE rather than GONE, so the empty card still takes its column slot
     * and the neighbouring card keeps its place.
     */
    public void bind(CategoryAnchorInfo item) {
        if (item == null) {
            itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // Restores a holder that a previous null bind left invisible.
        if (itemView.getVisibility() != View.VISIBLE) {
            itemView.setVisibility(View.VISIBLE);
        }

        // Tag, hole and badge views are reset on every bind because holders are reused; only the
        // MusicTagViewHelper calls below can show them again, and only when the item allows the
        // new label.
        tagView.setVisibility(View.GONE);
        subTagView.setVisibility(View.GONE);
        holeLayout.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);
        if (item.canShowNewLabel()) {
            List<FAMusicTagEntity> tagList = item.getTags();
            MusicTagViewHelper.bindTagViews(tagList, holeLayout, badgeView);
            MusicTagViewHelper.bindVersionFiveTags(tagList, tagView, subTagView, badgeView);
        }

        String title = "";
        // Hour-rank items always show the nickname; others show the title and fall back to the
        // nickname when the title is empty.
        if (item.isHourRank() || TextUtils.isEmpty(item.getTitle())) {
            title = item.getNickName();
        } else {
            title = item.getTitle();
        }

        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        titleView.setText(title);

        // The song row starts hidden and is shown only for items that are neither instrument nor
        // band and that carry a song name.
        SongNameHelper.setVisibility(View.GONE, songRow, songContainer, songIcon);
        if (item.getIsInstrument() == 1 || item.isBand == 1) {
            //乐器或者乐队不显示歌曲
        } else if (!TextUtils.isEmpty(item.getSongName())) {
            SongNameHelper.setVisibility(View.VISIBLE, songRow, songContainer);
            if (item.getIsSing() == 1) {
                SongNameHelper.setVisibility(View.VISIBLE, songIcon);
            }
            // getIsSing equal to 1 selects the first prefix, the song icon and the singing icon;
            // any other value selects the second prefix and the listening icon.
            String prefix = item.getIsSing() == 1 ? "在唱: " : "在播: ";
            String songName = prefix + item.getSongName();
            songText.setText(songName);
            boolean isSong = item.getIsSing() == 1;
            if (isSong) {
                listeningIcon.setVisibility(View.GONE);
                singingIcon.setVisibility(View.VISIBLE);
            } else {
                listeningIcon.setVisibility(View.VISIBLE);
                singingIcon.setVisibility(View.GONE);
            }
        }

        // Label and song line share one slot: the label shows only when the song row stayed
        // hidden, so this check must follow the song block. A null label is shown as empty text.
        boolean showLabel = songRow.getVisibility() == View.GONE;
        labelView.setVisibility(showLabel ? View.VISIBLE : View.GONE);
        if (showLabel) {
            String label = item.getLabel();
            if (label == null) {
                label = "";
            }
            labelView.setText(label);
        }

        //预览视频封面图优先
        String coverUrl = (!TextUtils.isEmpty(item.getVideoCoverImg()) && AppConstants.isVideoCoverEnabled()) ? item.getVideoCoverImg() : item.getImgPath();
        // The video cover is used only when it is non-empty and AppConstants enables it; otherwise
        // the image path is used, and an empty URL falls through to the placeholder in loadImage.
        loadCover(coverUrl);
        if (wrapper != null) {
            wrapper.setItemId(item.roomId);
        }
    }

    /**
     * When both layout dimensions are positive, the image is resized to them. MATCH_PARENT,
     * WRAP_CONTENT or zero fall back to the 480x480 spec. Since layoutItem always sets a positive
     * height, the XML width decides the branch.
     */
    private void loadCover(String coverUrl) {
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        String suffix;
        if (layoutParams.width > 0 && layoutParams.height > 0) {
            suffix = ImageUrlHelper.resize(coverUrl, layoutParams.width, layoutParams.height);
        } else {
            suffix = ImageUrlHelper.resizeBySpec(coverUrl, "480x480");
        }
        // The placeholder colour also serves as the error image.
        loadImage(coverImage, suffix, ResourceIds.ColorRes.cover_placeholder);
    }

    private void loadImage(final ImageView imageView, final String url, int errorImg) {
        // The tag holds the URL that loaded successfully into the view, and is cleared when a
        // different URL starts loading. Binding the same URL again skips
        // the request. The tag is set only on success, so a failed load is retried on the next
        // bind.
        String tag = (String) imageView.getTag();
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(tag) && url.equals(tag)) {
                return;
            }
            imageView.setTag(null);
            ImageLoader
                    .with(imageView.getContext())
                    .load(url)
                    .error(errorImg)
                    .roundCorner(DisplayUtils.dip2px(itemView.getContext(), 5))
                    .callback(new FaImageCallback() {
                        @Override
                        public void onResult(Object result) {
                            onLoaded((Drawable) result);
                        }

                        public void onLoaded(Drawable drawable) {
                            imageView.setTag(url);
                        }
                    })
                    .into(imageView);
        } else {
            // An empty URL shows the error resource at once and clears the tag, so the next
            // non-empty URL is always requested.
            imageView.setImageResource(errorImg);
            imageView.setTag(null);
        }
    }
}
