/*
 * Builds the two-column grid cells for a list of pre-sale collection records and hands each cell's
 * video view to the visible-video player through getVideoView. Each cell is inflated with a
 * throttled click handler that passes the holder's position to the base adapter's item listener.
 * The first cell created also starts a one-shot global-layout watch that tells an optional
 * listener when the grid has been laid out. Binding fills the cover, star logo, content-type icon,
 * name, price and status badges, then shows either a category label or a recommend tag, chosen by
 * the constructor's mode and the record's category. Cover size comes from the screen width and
 * NftResourceManager's layout ratio.
 */
package com.zaltatro.fanxing.allinone.watch.nft.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.helpers.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.helpers.DrawableBuilder;
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.nft.VisibleVideoPlayer;
import com.zaltatro.fanxing.allinone.watch.nft.entity.CollectionPreSellRecordEntity;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftResourceManager;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

public class CollectionPreSellAdapter extends BaseAdapter2<CollectionPreSellRecordEntity, RecyclerView.ViewHolder> implements VisibleVideoPlayer.VideoHolderProvider {
    /**
     * Mode 0 lets category 2 records show the category label; any other value always hides it and
     * falls back to the recommend tag.
     */
    private final int viewMode;
    /**
     * Optional and read only when the first layout fires, so it still takes effect if set after
     * the first holder is created but before layout.
     */
    private OnLayoutReadyListener layoutListener;
    /**
     * True until the first holder is created; waitForLayout clears it so each adapter instance
     * registers at most one layout watch.
     */
    private boolean layoutPending = true;

    /**
     * Called at most once per adapter instance, from the layout watch in waitForLayout.
     */
    public interface OnLayoutReadyListener {
        void onLayoutReady();
    }

    public CollectionPreSellAdapter(int viewMode) {
        super();
        this.viewMode = viewMode;
    }

    @Override
    public VideoView getVideoView(RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            return viewHolder.videoView;
        }
        return null;
    }

    public void setLayoutListener(OnLayoutReadyListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public CollectionPreSellAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.nft_presell_item, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps before the listener is looked up.
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }
                // The listener is read on every click, so replacing it also affects cells already
                // on screen; RecyclerView reports NO_POSITION while the item is pending removal.
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        // Called for every holder, but only the first call registers a watch.
        waitForLayout(holder.itemView);
        return holder;
    }

    /** Notifies the listener once, after the first item has been laid out. */
    private void waitForLayout(final View view) {
        // The flag is cleared right after registering, not inside the callback, so holders created
        // before the first layout pass do not register a second watch.
        if (this.layoutPending) {
            final GlobalLayoutHelper helper = new GlobalLayoutHelper();
            helper.observe(view, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A height of zero also passes, so the listener can fire on the first layout
                    // pass even before the cell has a visible size.
                    if (view.getHeight() >= 0) {
                        if (CollectionPreSellAdapter.this.layoutListener != null) {
                            CollectionPreSellAdapter.this.layoutListener.onLayoutReady();
                        }
                        // Released only after notifying, which makes the watch one-shot; if the
                        // check failed it would keep observing.
                        helper.release();
                    }
                }
            });
            this.layoutPending = false;
        }
    }

    public void bindItem(CollectionPreSellAdapter.ItemViewHolder holder, int position) {
        CollectionPreSellRecordEntity entity;
        // Skips binding when the holder is null or getItem yields null for the position.
        if (holder != null && (entity = getItem(position)) != null) {
            holder.bind(entity);
        }
    }

    @Override
    public int getItemCount() {
        // Delegates to the base adapter's item count.
        return super.getItemCount();
    }

    /**
     * Looks up its views once, and bind rewrites every visibility it touches so recycled cells
     * don't keep the previous record's state.
     */
    protected class ItemViewHolder extends BaseAdapter2.BaseViewHolder<CollectionPreSellRecordEntity> {
        private final TextView categoryLabel;
        private final TextView priceText;
        private final TextView productNameText;
        private final ImageView iconView;
        private final ImageView contentTypeIcon;
        private final ImageView starLogoView;
        private final TextView publishCountText;
        private final VideoView videoView;
        private final TextView starNameText;
        private final ImageView onSaleBadge;
        private final ImageView soldOutBadge;
        private final TextView recommendTagView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(ResourceIds.IdRes.nft_price);
            starLogoView = (ImageView) itemView.findViewById(ResourceIds.IdRes.nft_star_logo);
            publishCountText = (TextView) itemView.findViewById(ResourceIds.IdRes.nft_publish_count);
            productNameText = (TextView) itemView.findViewById(ResourceIds.IdRes.nft_product_name);
            recommendTagView = (TextView) itemView.findViewById(ResourceIds.IdRes.nft_recommend_tag);
            categoryLabel = (TextView) itemView.findViewById(ResourceIds.IdRes.nft_category_label);
            contentTypeIcon = (ImageView) itemView.findViewById(ResourceIds.IdRes.nft_content_type_icon);
            videoView = (VideoView) itemView.findViewById(ResourceIds.IdRes.nft_video_view);
            iconView = (ImageView) itemView.findViewById(ResourceIds.IdRes.nft_cover_image);
            starNameText = (TextView) itemView.findViewById(ResourceIds.IdRes.nft_star_name);
            onSaleBadge = (ImageView) itemView.findViewById(ResourceIds.IdRes.nft_on_sale_badge);
            soldOutBadge = (ImageView) itemView.findViewById(ResourceIds.IdRes.nft_sold_out_badge);
            // Both status badges get the same rounded 7dp background; the publish count gets a
            // transparent fill (color 0) with a 0.4dp stroke and 3dp corners.
            onSaleBadge.setBackground(DrawableBuilder.create().setColor(itemView.getResources().getColor(ResourceIds.ColorRes.nft_badge_background)).setCornerRadius((float) DisplayUtils.dp2px(itemView.getContext(), 7.0f)).build());
            soldOutBadge.setBackground(DrawableBuilder.create().setColor(itemView.getResources().getColor(ResourceIds.ColorRes.nft_badge_background)).setCornerRadius((float) DisplayUtils.dp2px(itemView.getContext(), 7.0f)).build());
            publishCountText.setBackground(DrawableBuilder.create().setColor(0).setCornerRadius((float) DisplayUtils.dp2px(itemView.getContext(), 3.0f)).setStrokeWidth(DisplayUtils.dp2px(publishCountText.getContext(), 0.4f)).setStrokeColor(itemView.getResources().getColor(ResourceIds.ColorRes.nft_publish_count_stroke)).build());
            View coverView = itemView.findViewById(ResourceIds.IdRes.nft_cover_container);
            // Two columns side by side, cover height follows the fixed aspect ratio
            int coverWidth = (DisplayUtils.getScreenWidth(coverView.getContext()) - DisplayUtils.dp2px(coverView.getContext(), 40.0f)) / 2;
            // Example: a 1080px screen at density 3 gives (1080 - 120) / 2 = 480px wide and 480 ×
            // 1.3125 = 630px tall. The new params carry no rules or margins from the inflated
            // layout.
            coverView.setLayoutParams(new RelativeLayout.LayoutParams(coverWidth, (int) (((float) coverWidth) * NftResourceManager.getLayoutRatio())));
        }

        @Override
        public void bind(CollectionPreSellRecordEntity data) {
            String cover;
            // A null record leaves the cell showing whatever it had before.
            if (data != null) {
                starNameText.setText(data.starNickName);
                // Category 1 loads the icon address as is; other categories ask for a sized image
                // of half the screen width by 210dp, e.g. 540 by 630px on a 1080px, density 3
                // screen.
                if (data.categoryId == 1) {
                    cover = data.iconUrl;
                } else {
                    cover = ImageUrlHelper.getSizedUrl(data.iconUrl, DisplayUtils.getScreenWidth(this.itemView.getContext()) / 2, DisplayUtils.dp2px(this.itemView.getContext(), 210.0f));
                }
                ImageLoader.with(this.itemView.getContext()).load(cover).scaleType(ImageView.ScaleType.CENTER_CROP).placeholder(ResourceIds.DrawableRes.nft_placeholder).into(iconView);
                iconView.setVisibility(View.VISIBLE);
                // The star logo is circle-cropped, and both images show the placeholder until
                // loaded.
                ImageLoader.with(this.itemView.getContext()).load(ImageUrlHelper.formatUrl(data.starLogo, "")).circleCrop().placeholder(ResourceIds.DrawableRes.nft_placeholder).into(starLogoView);
                int i = data.contentType;
                // Content types 3 and 4 each get their own icon; any other value hides it.
                if (i == 3) {
                    contentTypeIcon.setImageResource(ResourceIds.DrawableRes.nft_content_type3_icon);
                    contentTypeIcon.setVisibility(View.VISIBLE);
                } else if (i != 4) {
                    contentTypeIcon.setVisibility(View.GONE);
                } else {
                    contentTypeIcon.setImageResource(ResourceIds.DrawableRes.nft_content_type4_icon);
                    contentTypeIcon.setVisibility(View.VISIBLE);
                }
                productNameText.setText(data.productName);
                publishCountText.setText(String.format("", new Object[]{Integer.valueOf(data.publishCount)}));
                // Gift records price from lowestPrice, and a value of zero or less clears the
                // text. Otherwise the amount is divided by 100 and rounded up, so 1234 shows as 13
                // and 1201 also as 13.
                if (data.isNftGift()) {
                    if (data.lowestPrice <= 0) {
                        priceText.setText("");
                    } else {
                        priceText.setText(TextSpanBuilder.of(String.valueOf((int) Math.ceil(((float) (data.lowestPrice * 1)) / 100.0f))).bold().append("").textSize(DisplayUtils.dp2px(this.itemView.getContext(), 10.0f)).build());
                    }
                } else if (data.fansPrice == 0) {
                    priceText.setText(TextSpanBuilder.of("").textSize(DisplayUtils.dp2px(this.itemView.getContext(), 14.0f)).bold().build());
                } else {
                    priceText.setText(TextSpanBuilder.of("").textSize(DisplayUtils.dp2px(this.itemView.getContext(), 10.0f)).append(String.valueOf((int) Math.ceil(((float) (data.fansPrice * 1)) / 100.0f))).bold().build());
                }
                // Status 4 shows only the on-sale badge and status 5 only the sold-out badge; any
                // other status hides both.
                if (data.publishStatus == 4) {
                    onSaleBadge.setVisibility(View.VISIBLE);
                } else {
                    onSaleBadge.setVisibility(View.GONE);
                }
                if (data.publishStatus == 5) {
                    soldOutBadge.setVisibility(View.VISIBLE);
                } else {
                    soldOutBadge.setVisibility(View.GONE);
                }
                if (viewMode == 0) {
                    if (data.categoryId == 2) {
                        categoryLabel.setVisibility(View.VISIBLE);
                        categoryLabel.setText("");
                        // A left-to-right gradient with 9dp corners.
                        categoryLabel.setBackground(DrawableBuilder.create().setGradient(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{ColorUtils.parseColor("", 0), ColorUtils.parseColor("", 0)}).setCornerRadius((float) DisplayUtils.dp2px(categoryLabel.getContext(), 9.0f)).build());
                        // -1 is ARGB 0xFFFFFFFF, opaque white.
                        categoryLabel.setTextColor(-1);
                        recommendTagView.setVisibility(View.GONE);
                    } else {
                        categoryLabel.setVisibility(View.GONE);
                        // The tag text is set first and its visibility after, so a non-recommended
                        // record keeps the old text but hidden.
                        applyRecommendTag(data);
                        recommendTagView.setVisibility(data.recommend ? View.VISIBLE : View.GONE);
                    }
                } else {
                    categoryLabel.setVisibility(View.GONE);
                    applyRecommendTag(data);
                    recommendTagView.setVisibility(data.recommend ? View.VISIBLE : View.GONE);
                }
            }
        }

        private void applyRecommendTag(CollectionPreSellRecordEntity data) {
            // Sets text only for recommended records; visibility is left to the caller.
            if (data == null || recommendTagView == null || !data.recommend) {
                return;
            }
            recommendTagView.setText(recommendTagView.getContext().getResources().getText(ResourceIds.StringRes.nft_recommend));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }

}
