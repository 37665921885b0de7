/*
 * Feeds a three-column RecyclerView grid of dynamics items, where each item's contentType doubles
 * as its view type. When sourceType is 21 the adapter runs in star mode: getItemCount puts a
 * header item at index 0 and adds or removes a full-width "more" item, so the backing list itself
 * is edited whenever the count is queried. Header and "more" rows span all three columns through
 * setupGridLayout, and every other row is a video cell a third of the screen wide. The header
 * reads totalCount and followState when bound. Clicks on the header toggle, the "more" row and the
 * video cells go out through OnDynamicsActionListener.
 */
package com.zaltatro.allinone.watch.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.watch.dynamic.viewholder.DynamicsMoreViewHolder;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表Adapter
 */
public class DynamicsGridAdapter extends RecyclerView.Adapter {
    /**
     * Marker rows whose contentType (264 header, 262 more) matches the view types tested in
     * onCreateViewHolder and setupGridLayout; getItemCount checks for them with contains before
     * inserting or removing them.
     */
    private final DynamicsDetailEntity.DynamicsItem headerItem = new DynamicsDetailEntity.DynamicsItem(264);
    private final DynamicsDetailEntity.DynamicsItem moreItem = new DynamicsDetailEntity.DynamicsItem(262);
    /**
     * Never null after construction, because the constructor substitutes an empty list; a list
     * passed in is kept by reference, so star-mode insertions and clear() change the caller's
     * list.
     */
    private List<DynamicsDetailEntity.DynamicsItem> items;
    private boolean starMode;//艺人短视频列表模式（带头部和更多项）
    private int screenWidth;
    private OnDynamicsActionListener actionListener;
    private int totalCount = -1;//小于0时显示为“-”
    /**
     * setFollowState only ever stores 0 or 1, so once it has been called the header button can no
     * longer be hidden.
     */
    private int followState = -1;//关注状态：-1 隐藏按钮，0 未关注，1 已关注
    private int sourceType;

    public DynamicsGridAdapter(Activity activity, List<DynamicsDetailEntity.DynamicsItem> items, int sourceType) {
        this.items = items;
        if (items == null) {
            this.items = new ArrayList<>();
        }
        this.sourceType = sourceType;
        // Screen width is read once here; applySize later divides it into three columns.
        this.screenWidth = DisplayUtils.getScreenWidth((Context) activity);
        // Source type 21 turns on star mode, which adds the header and "more" rows and shifts the
        // column calculation by one.
        this.starMode = this.sourceType == 21;
    }

    public int getFollowState() {
        return followState;
    }

    public void setActionListener(OnDynamicsActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Stores 1 for followed and 0 for not followed; it does not notify the adapter, so the header
     * only redraws on its next bind.
     */
    public void setFollowState(boolean folloed) {
        followState = folloed ? 1 : 0;
    }

    /**
     * Empties the backing list without notifying the RecyclerView; in star mode the next
     * getItemCount rebuilds it as [header, more].
     */
    public void clear() {
        items.clear();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = null;
        // Inflating with a null parent means the header layout's root layout params are not
        // applied.
        if (viewType == 264) {
            itemView = inflater.inflate(ResourceIds.LayoutIds.dynamicsVideoHeader, null, false);
            return new StatsViewHolder(itemView);
        } else if (viewType == 262) {
            // The "more" row is a fixed 200dp cell whose click goes to onMoreClick; its holder is
            // returned here and is never bound afterwards.
            final DynamicsMoreViewHolder holder = new DynamicsMoreViewHolder(parent);
            holder.setTitle(StringUtils2.getString(ResourceIds.StringRes.dynamicsMore));
            holder.setHeight(DisplayUtils.dip2px(holder.itemView.getContext(), 200.0F));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onMoreClick();
                    }
                }
            });
            return holder;
        } else {
            itemView = inflater.inflate(ResourceIds.LayoutIds.dynamicsVideoItem, null, false);
        }
        return new DynamicsVideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only video cells and the header are bound here. The video cell receives the adapter
        // position, which in star mode counts the header.
        if (holder instanceof DynamicsVideoViewHolder) {
            ((DynamicsVideoViewHolder) holder).bind(position, items.get(position));
        } else if (holder instanceof StatsViewHolder) {
            ((StatsViewHolder) holder).bind(totalCount, followState);
        }
    }

    /**
     * Call this with the grid's layout manager: it forces three columns and gives header and
     * "more" rows all three spans, so in star mode five videos lay out as header, then 3 videos,
     * then 2.
     */
    public void setupGridLayout(final GridLayoutManager layoutManager) {
        if (layoutManager == null) {
            return;
        }
        layoutManager.setSpanCount(3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Relies on getItemViewType returning each item's contentType, so the marker rows
                // must keep their 264 and 262 types.
                int itemType = getItemViewType(position);
                if (itemType == 264 || itemType == 262) {
                    return 3;
                }
                return 1;
            }
        });
    }

    /**
     * Header row with the total count and a follow button; the button's look comes from the state
     * passed to bind.
     */
    public class StatsViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelText;
        public TextView countText;
        public View toggleView;

        public StatsViewHolder(View itemView) {
            super(itemView);
            countText = (TextView) itemView.findViewById(ResourceIds.IdRes.headerCount);
            countText.setTypeface(TextStyleHelper.getInstance(itemView.getContext()).getTypeface());
            toggleView = itemView.findViewById(ResourceIds.IdRes.headerFollowButton);
            iconView = (ImageView) itemView.findViewById(ResourceIds.IdRes.headerFollowIcon);
            labelText = (TextView) itemView.findViewById(ResourceIds.IdRes.headerFollowText);
            toggleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // Passes the state at click time, true only when followState is 1, and
                        // leaves followState unchanged; it changes only through setFollowState.
                        actionListener.onFollowChanged(followState == 1);
                    }
                }
            });
        }

        public void bind(int total, int state) {
            // Negative totals print "-"; otherwise formatCountSpan shrinks a trailing 万.
            countText.setText(total >= 0 ? formatCountSpan(total) : "-");
            if (state == 0) {
                toggleView.setVisibility(View.VISIBLE);
                iconView.setImageResource(ResourceIds.DrawableRes.followIconUnfollowed);
                labelText.setText(StringUtils2.getString(ResourceIds.StringRes.followStateUnfollowed));
            } else if (state == 1) {
                toggleView.setVisibility(View.VISIBLE);
                iconView.setImageResource(ResourceIds.DrawableRes.followIconFollowed);
                labelText.setText(StringUtils2.getString(ResourceIds.StringRes.followStateFollowed));
            } else {
                toggleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 数量文本，结尾的“万”字字体大小为12
     *
     * @param num 数量，负数按0处理
     */
    private SpannableString formatCountSpan(int num) {
        // Negatives are clamped first, although bind only passes totals that are already 0 or
        // more.
        num = num < 0 ? 0 : num;
        String format = NumberFormatUtils.formatLargeNumber(num);
        SpannableString span = new SpannableString(format);
        // Only the last character is resized, to 12dp (the true flag makes the size
        // device-independent); a 4-character result ending in 万 gets the span on indices 3 to 4.
        if (format.endsWith("万")) {
            int start = format.length() - 1;
            int end = format.length();
            span.setSpan(new AbsoluteSizeSpan(12, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 艺人模式下第一项为头部，计算列位置时需减去该偏移
     */
    private int getStarOffset() {
        return starMode ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Star mode edits the list here without any notify call. The header is inserted at index 0
        // if absent, and the "more" item is added only when the header is the sole entry. Traces:
        // empty becomes [header, more]; one video from the start becomes [header, video] with no
        // "more"; appending a video to [header, more] makes size 3, so "more" is removed.
        if (starMode) if (!items.contains(headerItem)) items.add(0, headerItem);
        if (starMode) {
            if (items.contains(moreItem)) {//之前已加过
                if (items.size() > 2) {//条数>2了，删掉
                    items.remove(moreItem);
                }
            } else {//未加过，条数<=1时加上
                if (items.size() <= 1) items.add(moreItem);
            }
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions map to type 0, which onCreateViewHolder treats as a video cell.
        if (position >= 0 && position < items.size()) {
            return items.get(position).contentType;
        } else {
            return 0;
        }
    }

    /**
     * Video cell: a cover sized to one grid column, an emoji-aware title and a shortened view
     * count.
     */
    public class DynamicsVideoViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout coverView;
        public ImageView coverImage;
        public TextView titleView;
        public TextView viewCountView;
        private int itemWidth;
        private int itemHeight;
        /**
         * Set by the first applySize, so the cover size is computed and applied once per holder
         * even though bind runs on every reuse.
         */
        private boolean sized;

        public DynamicsVideoViewHolder(View itemView) {
            super(itemView);
            coverView = (RelativeLayout) itemView.findViewById(ResourceIds.IdRes.videoCoverContainer);
            coverImage = (ImageView) itemView.findViewById(ResourceIds.IdRes.videoCover);
            titleView = (TextView) itemView.findViewById(ResourceIds.IdRes.videoTitle);
            viewCountView = (TextView) itemView.findViewById(ResourceIds.IdRes.videoViewCount);
        }

        public void bind(final int position, final DynamicsDetailEntity.DynamicsItem item) {
            applySize();
            // The column is counted from the first video; in star mode the header takes position
            // 0, so position 4 gives (4 - 1) % 3 = 0, the left column.
            applyPadding((position - getStarOffset()) % 3);
            // A null item is still sized and padded, but its views keep whatever the previous
            // binding set.
            if (item == null) return;
            String url = "";
            int viewCount = 0;
            // contentType 1 uses the first image's url, short videos use their gif and their own
            // view count, and highlight videos prefer the vertical image and fall back to the
            // horizontal one; other types keep an empty url and a count of 0.
            if (item.contentType == 1) {
                if (item.imgs != null && item.imgs.size() > 0 && item.imgs.get(0) != null) {
                    url = item.imgs.get(0).url;
                }
                viewCount = (int) item.viewCnt;
            } else if (item.isShortVideo()) {
                url = item.shortVideoEntity.gif;
                viewCount = item.shortVideoEntity.views;
            } else if (item.isHighLightVideo()) {
                url = item.highDetail.verticalImageUrl;
                if (TextUtils.isEmpty(url)) {
                    url = item.highDetail.horizontalImageUrl;
                }
                viewCount = (int) item.viewCnt;
            }
            SpannableString text = EmojiHelper.toSpannable(itemView.getContext(), true, titleView, item.contentTitle);
            titleView.setText(text);
            viewCountView.setText(formatCount(viewCount));
            ImageLoader.withContext(itemView.getContext()).load(url).placeholder(ResourceIds.ColorRes.videoCoverPlaceholder).into(coverImage);
            // The click reports the position captured at bind time, which in star mode includes
            // the header.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onVideoClick(position);
                    }
                }
            });
        }

        /**
         * 例如12300为1.2万
         */
        private String formatCount(int viewCount) {
            // Thresholds are strict, so 10000 prints as "10000". 10000001 gives "1.0千万" and
            // 25000000 / 1e7 = 2.5 gives "2.5千万". String.format uses the default locale, so the
            // decimal separator can vary.
            if (viewCount > 10000000) {
                return String.format("%.1f", viewCount / 10000000d) + "千万";
            } else if (viewCount > 10000) {
                return String.format("%.1f", viewCount / 10000d) + "万";
            }
            return viewCount + "";
        }


        /**
         * 按列表宽度三等分设置封面尺寸，宽高比3:4
         */
        private void applySize() {
            if (sized) return;
            sized = true;
            if (itemWidth == 0 || itemHeight == 0) {
                // Width is the screen width, minus the parent's horizontal padding when the view
                // is already attached, split into three; height is 4/3 of that, rounded. A 1080 px
                // screen gives 360 x 480, and 1000 px gives 333 x 444.
                int width = screenWidth;
                if (itemView.getParent() != null) {
                    View parent = (View) itemView.getParent();
                    width -= parent.getPaddingLeft() + parent.getPaddingRight();
                }
                this.itemWidth = width / 3;
                this.itemHeight = (int) (itemWidth * 4.0f / 3.0f + 0.5f);
            }
            // The cover container is sized rather than itemView; when it has no params, plain
            // ViewGroup params are created.
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(this.itemWidth, this.itemHeight);
            } else {
                params.width = this.itemWidth;
                params.height = this.itemHeight;
            }
            coverView.setLayoutParams(params);
        }

        private void applyPadding(int position) {//第0列右侧、第2列左侧各留1px间隔，底部留1px
            // These are padding sides: column 2 pads its left, column 0 its right and column 1
            // neither, so column 0 gets (0, 0, 1, 1).
            boolean left = position == 2;
            boolean right = position == 0;
            boolean bottom = true;
            itemView.setPadding(left ? 1 : 0, 0, right ? 1 : 0, bottom ? 1 : 0);
        }
    }

    /**
     * Callbacks from the "more" row, each video cell and the header button; each is skipped while
     * no listener is set.
     */
    public interface OnDynamicsActionListener {
        void onMoreClick();

        void onVideoClick(int position);

        void onFollowChanged(boolean follow);
    }
}
