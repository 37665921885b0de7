/*
 * Shows digital collection entries in a RecyclerView as two-column cards, and exposes each card's
 * video view to VisibleVideoPlayer through getVideoView. The RecyclerView callbacks delegate to
 * createHolder, bindHolder, detachHolder and recycleHolder. After each setData, the first item
 * view created or bound registers a one-shot global layout listener that tells layoutReadyListener
 * the list has laid out. A product id given to setPendingHighlight starts a shine animation on the
 * matching card when that card is bound. The id then moves to shineProductId, so later binds of
 * that card show the shine view without restarting it, and detaching or recycling stops a running
 * shine.
 */
package com.zaltatro.fanxing.allinone.watch.nft.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundRelativeLayout;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.nft.VisibleVideoPlayer;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailEntity;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftResourceManager;
import com.zaltatro.fanxing.allinone.watch.nft.view.ShineView;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

import java.util.List;

public class DigitalCollectionRecyclerAdapter extends BaseAdapter2 implements VisibleVideoPlayer.VideoHolderProvider {
    /**
     * -1 until a card takes the pending highlight; bind compares each entity's productId with it.
     */
    private long shineProductId = -1;
    /**
     * Product id as a string, compared with String.valueOf of a holder's productId and cleared
     * once used, so it starts the animation at most once.
     */
    private String pendingHighlightId;
    private OnLayoutReadyListener layoutReadyListener;
    private boolean isSelf;
    // Set when new data arrives so the next laid-out item reports layout readiness
    private boolean watchLayout = true;

    public interface OnLayoutReadyListener {
        void onLayoutReady();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CollectionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((CollectionViewHolder) holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((CollectionViewHolder) holder);
    }

    public DigitalCollectionRecyclerAdapter(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setOnLayoutReadyListener(OnLayoutReadyListener listener) {
        this.layoutReadyListener = listener;
    }

    public void setPendingHighlight(String productId) {
        this.pendingHighlightId = productId;
    }

    @Override
    public void setData(List list) {
        // Re-arms the layout watch before the base adapter stores the list and refreshes.
        this.watchLayout = true;
        super.setData(list);
    }

    public CollectionViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; the holder constructor sets its own width and cover height.
        final CollectionViewHolder holder = new CollectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.digitalCollectionListItem, parent, false), this.isSelf);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttled taps report getAdapterPosition at click time, so the position stays
                // current after moves or inserts, and is NO_POSITION (-1) once the item is
                // removed.
                if (ClickThrottle.canClick()) {
                    if (DigitalCollectionRecyclerAdapter.this.getOnItemClickListener() != null) {
                        DigitalCollectionRecyclerAdapter.this.getOnItemClickListener().onItemClick(v, holder.getAdapterPosition());
                    }
                }
            }
        });
        watchFirstLayout(holder.itemView);
        return holder;
    }

    private void watchFirstLayout(final View view) {
        // Only the first call after the flag is set registers a listener, and the flag is cleared
        // at once, so createHolder and bindHolder for the same view do not both register.
        if (this.watchLayout) {
            final GlobalLayoutHelper globalLayoutHelper = new GlobalLayoutHelper();
            globalLayoutHelper.register(view, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The check passes for any laid-out height, including zero, so the listener
                    // reports on its first callback and then unregisters.
                    if (view.getHeight() >= 0) {
                        if (DigitalCollectionRecyclerAdapter.this.layoutReadyListener != null) {
                            DigitalCollectionRecyclerAdapter.this.layoutReadyListener.onLayoutReady();
                        }
                        globalLayoutHelper.unregister();
                    }
                }
            });
            this.watchLayout = false;
        }
    }

    public void bindHolder(CollectionViewHolder holder, int position) {
        if (holder != null) {
            // getItem comes from the base adapter and is cast to the entity type.
            holder.bind((DigitalCollectionDetailEntity) getItem(position));
            watchFirstLayout(holder.itemView);
        }
    }

    public void detachHolder(CollectionViewHolder holder) {
        if (holder != null) {
            // Stops a running shine before the base detach, so no animation keeps running off
            // screen.
            holder.cancelShine();
        }
        super.onViewDetachedFromWindow(holder);
    }

    public void recycleHolder(CollectionViewHolder holder) {
        if (holder != null) {
            holder.cancelShine();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public VideoView getVideoView(RecyclerView.ViewHolder holder) {
        if (holder instanceof CollectionViewHolder) {
            return ((CollectionViewHolder) holder).videoView;
        }
        return null;
    }

    /**
     * Inner, not static, so it reads and writes the adapter's highlight fields.
     */
    public class CollectionViewHolder extends BaseAdapter2.BaseViewHolder<DigitalCollectionDetailEntity> {
        public long productId;
        private ImageView avatarImage;
        private TextView nameText;
        private ImageView coverImage;
        private final VideoView videoView;
        private ImageView typeIcon;
        private final TextView buyCountText;
        private TextView productNameText;
        private ShineView shineView;
        private RoundRelativeLayout coverLayout;
        private Context context;
        private boolean owned;
        private boolean shineShown;

        public CollectionViewHolder(View itemView, boolean isSelf) {
            super(itemView);
            this.context = itemView.getContext();
            this.coverImage = (ImageView) itemView.findViewById(ResourceIds.IdRes.coverImage);
            this.nameText = (TextView) itemView.findViewById(ResourceIds.IdRes.starName);
            this.avatarImage = (ImageView) itemView.findViewById(ResourceIds.IdRes.starAvatar);
            this.videoView = (VideoView) itemView.findViewById(ResourceIds.IdRes.listVideoView);
            this.typeIcon = (ImageView) itemView.findViewById(ResourceIds.IdRes.listTypeIcon);
            this.buyCountText = (TextView) itemView.findViewById(ResourceIds.IdRes.buyCount);
            this.productNameText = (TextView) itemView.findViewById(ResourceIds.IdRes.productName);
            this.shineView = (ShineView) itemView.findViewById(ResourceIds.IdRes.shineView);
            this.coverLayout = (RoundRelativeLayout) itemView.findViewById(ResourceIds.IdRes.listCoverLayout);
            this.owned = isSelf;
            // Two columns across the screen width
            int itemWidth = (DisplayUtils.getScreenWidth(itemView.getContext()) - DisplayUtils.dip2px(itemView.getContext(), 20.0F)) / 2;
            // Cover height is item width times the layout ratio. On a 1080px screen at density 3,
            // 20dp is 60px, so the width is (1080-60)/2 = 510px, and a ratio of 1.5 gives 765px.
            int coverHeight = (int) (((float) itemWidth) * NftResourceManager.getLayoutRatio());
            ViewGroup.LayoutParams layoutParams = this.coverLayout.getLayoutParams();
            // Only RelativeLayout params are adjusted; other parent types keep the layout's
            // height.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                layoutParams.height = coverHeight;
                this.coverLayout.setLayoutParams(layoutParams);
            }
            // -2 is WRAP_CONTENT, so each card's height follows its content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, -2));
        }

        @Override
        public void bind(DigitalCollectionDetailEntity entity) {
            // A null entity marks the holder with -1 and leaves the views showing whatever was
            // bound before.
            if (entity == null) {
                this.productId = -1;
                return;
            }
            this.productId = entity.productId;
            ImageLoader.with(this.context).load(ImageUrlHelper.getSizedUrl(entity.starLogo, "85x85")).asCircle().placeholder(ResourceIds.DrawableRes.defaultAvatar).into(this.avatarImage);
            this.nameText.setText(entity.starNickName);
            ImageLoader.with(this.context).load(entity.imgUrl).placeholder(ResourceIds.ColorRes.coverPlaceholder).into(this.coverImage);
            // contentType 3 and 4 each pick their own type icon resource; any other value hides
            // the icon.
            int i = entity.contentType;
            if (i != 3) {
                if (i != 4) {
                    this.typeIcon.setVisibility(View.GONE);
                } else {
                    this.typeIcon.setImageResource(ResourceIds.DrawableRes.videoTypeIcon);
                    this.typeIcon.setVisibility(View.VISIBLE);
                }
            } else {
                this.typeIcon.setImageResource(ResourceIds.DrawableRes.audioTypeIcon);
                this.typeIcon.setVisibility(View.VISIBLE);
            }
            // Counts above 1 show the number with a suffix; 0 or 1 leave the view INVISIBLE, so it
            // still takes space and the card height stays the same.
            if (entity.buyCount > 1) {
                this.buyCountText.setText(entity.buyCount + "份");
                this.buyCountText.setVisibility(View.VISIBLE);
            } else {
                this.buyCountText.setText("");
                this.buyCountText.setVisibility(View.INVISIBLE);
            }
            this.productNameText.setText(entity.productName == null ? "" : entity.productName);
            // A card that already took the highlight shows the shine view in mode 0 without
            // calling start, so rebinding after a scroll does not replay the animation.
            if (entity.productId == DigitalCollectionRecyclerAdapter.this.shineProductId) {
                if (this.shineView != null) {
                    this.shineView.setVisibility(View.VISIBLE);
                    this.shineView.setShineMode(0);
                    return;
                }
                return;
            }
            // Otherwise the pending highlight may claim this card; if it does not, a visible shine
            // left from an earlier bind of this reused holder is hidden.
            if (!tryShowShine()) {
                if (this.shineView != null && this.shineView.getVisibility() == View.VISIBLE) {
                    this.shineView.setVisibility(View.GONE);
                }
            }
        }

        public boolean tryShowShine() {
            String highlightId = DigitalCollectionRecyclerAdapter.this.pendingHighlightId;
            // Fails when no id is pending, when the id is another card's, or when the layout has
            // no shine view.
            if (TextUtils.isEmpty(highlightId) || !highlightId.equals(String.valueOf(this.productId)) || this.shineView == null) {
                return false;
            }
            // Marks a running animation that cancelShine must stop.
            this.shineShown = true;
            DigitalCollectionRecyclerAdapter.this.shineProductId = this.productId;
            DigitalCollectionRecyclerAdapter.this.pendingHighlightId = null;
            this.shineView.setVisibility(View.VISIBLE);
            this.shineView.start();
            return true;
        }

        public void cancelShine() {
            // Stops only a shine this holder started; the shine view itself stays visible.
            if (this.shineShown) {
                if (this.shineView != null) {
                    this.shineView.stop();
                    this.shineShown = false;
                }
            }
        }
    }
}
