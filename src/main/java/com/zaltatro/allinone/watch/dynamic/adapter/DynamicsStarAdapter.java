/*
 * Lays out an artist's video list. Whenever videoCount is positive, position 0 is a "more" card
 * showing the count over a background image, and each later position maps to items[position - 1].
 * Video cards get a fixed height derived from a third of the display width, a cover resized to
 * that box, a play count, an optional first tag and a title that may be cut to end in "…" after
 * layout. Images load through the fragment passed in, and clicks go to OnStarItemClickListener.
 * The setters do not notify the adapter; the list, videoCount and avatarUrl are read at bind time.
 */
package com.zaltatro.allinone.watch.dynamic.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.count.PlayCountUtils;
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import com.zaltatro.allinone.watch.dynamic.card.ExposureHelper;

import java.util.List;

public class DynamicsStarAdapter extends RecyclerView.Adapter {
    private List<DynamicsDetailEntity.DynamicsItem> items;
    private Fragment fragment;
    private int itemWidth;
    private int itemHeight;
    private OnStarItemClickListener listener;
    private ExposureHelper.ExposureListener exposureListener;
    private int videoCount;
    private String avatarUrl;
    private DynamicsDetailEntity.StarInfo starInfo;

    public DynamicsStarAdapter(List<DynamicsDetailEntity.DynamicsItem> list, Fragment fragment) {
        items = list;
        this.fragment = fragment;
        // A cell is a third of the display width after taking off 1dp, and its height is 40/31 of
        // that; a 1080 px display with 1dp = 3 px gives (1080 - 3) / 3 = 359 and 359 * 40 / 31 =
        // 463 with integer division.
        int width = (DisplayUtils.getDisplayWidth(FanxingAppFacade.getApplication()) - DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 1.0F)) / 3;
        int height = width * 40 / 31;
        this.itemWidth = width;
        this.itemHeight = height;
    }

    public void setListener(OnStarItemClickListener l) {
        this.listener = l;
    }

    /** The page's state (loading, visible, paused) that the cards' exposure waits on. */
    public void setExposureListener(ExposureHelper.ExposureListener l) {
        this.exposureListener = l;
    }

    /**
     * A positive count adds the "more" card at position 0 and shifts every item down by one.
     */
    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 265 marks the "more" card; other rows use the item's contentType, so with the card
        // present, position 3 reads items[2].
        if (position == 0 && hasStarHeader()) {
            return 265;
        } else {
            if (hasStarHeader()) {
                return items.get(position - 1).contentType;
            }
            return items.get(position).contentType;
        }
    }

    private boolean hasStarHeader() {
        return videoCount > 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Every type other than 265 becomes a video card, whatever its contentType.
        if (viewType == 265) {
            final MoreViewHolder holder = new MoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIds.LayoutIds.starVideoMore, parent, false));
            return holder;
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIds.LayoutIds.starVideoItem, parent, false);
            return new StarVideoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null == holder) {
            return;
        }
        // Position is passed through unchanged; the video holder subtracts the header offset
        // itself.
        if (holder instanceof StarVideoViewHolder) {
            ((StarVideoViewHolder) holder).bind(position);
        }
        if (holder instanceof MoreViewHolder) {
            ((MoreViewHolder) holder).bind();
        }
    }

    public void setStarInfo(DynamicsDetailEntity.StarInfo starInfo) {
        this.starInfo = starInfo;
    }

    /**
     * Empties the shared list, zeroes videoCount so the "more" card disappears, and resets
     * avatarUrl, all without a notify call.
     */
    public void clear() {
        items.clear();
        videoCount = 0;
        avatarUrl = "";
    }

    @Override
    public int getItemCount() {
        // One extra row for the "more" card when videoCount > 0; 7 items with videoCount 12 give 8
        // rows.
        return (items == null ? 0 : items.size()) + (videoCount > 0 ? 1 : 0);
    }

    public class StarVideoViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView titleView;
        TextView playCountView;
        TextView tagView;
        /**
         * Stops the pre-draw pass from cutting the same title twice; bind resets it because a
         * recycled holder gets a new title.
         */
        private boolean ellipsized = false;

        public StarVideoViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(ResourceIds.IdRes.starVideoCover);
            titleView = (TextView) itemView.findViewById(ResourceIds.IdRes.starVideoTitle);
            playCountView = (TextView) itemView.findViewById(ResourceIds.IdRes.starVideoPlayCount);
            tagView = (TextView) itemView.findViewById(ResourceIds.IdRes.starVideoTag);
        }

        public void bind(int position) {
            final int dataPosition = hasStarHeader() ? position - 1 : position;
            final DynamicsDetailEntity.DynamicsItem item = items.get(dataPosition);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the item itself, with a position of 0 rather than its index.
                        listener.onItemClick(item, 0);
                    }
                }
            });
            ellipsized = false;
            // With maxLines 1, any laid-out title of one line or more goes on to the ellipsis
            // check.
            setEllipsizedTitle(titleView, 1, item.contentTitle);
            playCountView.setText(PlayCountUtils.formatPlayCount(item.playCount));
            if (item.tags != null && item.tags.size() > 0) {
                tagView.setText(item.tags.get(0).getTagName());
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }
            // Only the height is forced to itemHeight; if the view has no params yet, a
            // MATCH_PARENT width is used.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.height = itemHeight;
            itemView.setLayoutParams(params);
            String url = "";
            // Highlight videos use the horizontal image unless only a vertical video url exists,
            // in which case the vertical image is used; excellent videos use their own image, and
            // other types keep an empty url.
            if (item.isHighLightVideo()) {
                url = item.highDetail.horizontalImageUrl;
                if (TextUtils.isEmpty(item.highDetail.horizontalVideoUrl) && !TextUtils.isEmpty(item.highDetail.verticalVideoUrl)) {
                    url = item.highDetail.verticalImageUrl;
                }
            } else if (item.isExcellentVideo()) {
                url = item.excellentVideo.imageUrl;
            }
            // The url is resized to the card's box before loading, and the load is tied to the
            // fragment.
            String imgUrl = ImageUrlHelper.getResizedUrl(url, itemWidth, itemHeight);
            ImageLoader.withFragment(fragment)
                    .load(imgUrl)
                    .placeholder(ResourceIds.ColorRes.coverPlaceholder)
                    .into(coverView);
        }

        /**
         * Sets the full title first. When the app constant enables it, the title is checked at the
         * next pre-draw against how the TextView actually laid it out.
         */
        public void setEllipsizedTitle(final TextView target, final int maxLines, final String title) {
            if (target == null) {
                return;
            }
            target.setText(title);
            if (TextUtils.isEmpty(title)) {
                return;
            }
            if (AppConstants.isTitleEllipsisEnabled()) {
                // The listener removes itself on its first call, so each setEllipsizedTitle makes
                // at most one trimming pass.
                new GlobalLayoutHelper().addOnPreDrawListener(target, new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (target != null && target.getViewTreeObserver() != null) {
                            target.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        // Every path returns false, which under ViewTreeObserver cancels the
                        // current draw pass.
                        if (ellipsized) {
                            return false;
                        }
                        if (target != null && target.getLayout() != null) {
                            Layout layout = target.getLayout();
                            int lineNum = layout.getLineCount();
                            if (lineNum < maxLines) {//行数小于maxLines,结束
                                return false;
                            }
                            //最后一行被省略时，截取未省略部分并补"…"
                            int ellpsisLineIndex = lineNum - 1;//最后一行索引
                            // A last line with no ellipsized characters means the title fit, so
                            // the text stays as set.
                            if (layout.getEllipsisCount(ellpsisLineIndex) == 0) {
                                return false;
                            }
                            CharSequence originTitle = target.getText();
                            // If a 20-char title has 5 ellipsized chars on the last line, the
                            // first 15 chars are kept and "…" is appended.
                            int val = originTitle.length() - layout.getEllipsisCount(ellpsisLineIndex);
                            //1.截取保留的原内容
                            CharSequence cutLineContent = originTitle.subSequence(0, val);
                            //2.末尾补上"…"
                            SpannableStringBuilder more = TextSpanBuilder.create("")
                                    .append(cutLineContent)
                                    .append("…")
                                    .build();

                            // Marks the holder so a later pre-draw for the same binding does not
                            // trim again.
                            target.setText(more);
                            ellipsized = true;
                            return false;
                        } else {
                            return false;
                        }
                    }
                });
            }
        }
    }

    /**
     * "More" card: shows the video count over a background image, and any click calls
     * onHeaderClick.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {
        ImageView backgroundView;
        TextView countView;

        public MoreViewHolder(View itemView) {
            super(itemView);
            backgroundView = (ImageView) itemView.findViewById(ResourceIds.IdRes.starVideoCover);
            countView = (TextView) itemView.findViewById(ResourceIds.IdRes.starVideoMoreCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHeaderClick();
                    }
                }
            });
        }

        public void bind() {
            // The number is followed by a fixed suffix, so 12 gives "12个视频".
            countView.setText(videoCount + "个视频");
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.height = itemHeight;
            itemView.setLayoutParams(params);
            String imgUrl;
            // When there is no avatarUrl but the logged-in user has a logo url, the placeholder is
            // shown and the logo is loaded, then blurred to the card size with arguments 20 and
            // 30. Otherwise avatarUrl, even when empty, is resized and loaded.
            if (StringUtils2.isEmpty((CharSequence) avatarUrl) && !StringUtils2.isEmpty((CharSequence) UserSession.getUserLogoUrl())) {
                backgroundView.setImageResource(ResourceIds.ColorRes.coverPlaceholder);
                //未设置封面时，加载该图片并模糊处理作为背景
                ImageLoader.withFragment(fragment)
                        .load(UserSession.getUserLogoUrl())
                        .listener(new ImageLoadCallback() {
                            @Override
                            public void onResult(Object resource) {
                                // The result is cast straight to Bitmap, so this request must
                                // deliver a Bitmap.
                                Bitmap originBitmap = (Bitmap) resource;
                                Bitmap bitmap = BitmapUtil.createBlurredBitmap(backgroundView.getContext(), originBitmap
                                        , itemWidth, itemHeight, 20, 30);
                                backgroundView.setImageBitmap(bitmap);
                            }
                        }).request();
            } else {
                imgUrl = ImageUrlHelper.getResizedUrl(avatarUrl, itemWidth, itemHeight);
                ImageLoader.withFragment(fragment)
                        .load(imgUrl)
                        .placeholder(ResourceIds.ColorRes.coverPlaceholder)
                        .into(backgroundView);
            }
        }
    }

    /**
     * onHeaderClick comes from the "more" card and onItemClick from video cards.
     */
    public interface OnStarItemClickListener {
        void onHeaderClick();

        void onItemClick(DynamicsDetailEntity.DynamicsItem item, int position);
    }
}
