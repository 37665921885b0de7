/*
 * Shows digital collection entries as swipeable ViewPager pages, one full-size page per entry.
 * setItems or addItems fill the adapter's own list and notify the pager. Because getItemPosition
 * returns POSITION_NONE, each change rebuilds every page through instantiateItem, which creates a
 * DigitalCollectionViewHolder, binds it and adds it to the container. The page view itself is the
 * key object, so isViewFromObject compares by identity and destroyItem removes that view. The
 * first page the pager makes primary is passed once to the item listener. On the owner's view,
 * each page can switch whether its entry is shown to others through a network request.
 */
package com.zaltatro.fanxing.allinone.watch.nft.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundRelativeLayout;
import com.zaltatro.fanxing.allinone.network.callbacks.RequestCallback2;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.nft.CollectionApi;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailEntity;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftResourceManager;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

import java.util.ArrayList;
import java.util.List;

public class DigitalCollectionAdapter extends PagerAdapter {
    /**
     * The adapter owns this list: setItems and addItems copy elements into it, while getItems
     * hands out this same live list, so outside edits reach the pages only after a notify.
     */
    private List<DigitalCollectionDetailEntity> items = new ArrayList<>();
    private View.OnClickListener clickListener;
    private OnItemClickListener itemListener;
    /**
     * Passed to every bound page; true shows the visibility toggle and selects the owner-side type
     * label and badge layout.
     */
    private boolean isSelf;
    // Only the first primary item is reported to the item listener
    private boolean firstPrimaryItem = true;

    public DigitalCollectionAdapter(boolean isSelf) {
        this.isSelf = isSelf;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new holder view is built for every page, so each call inflates the layout again; pages
        // are never reused.
        DigitalCollectionViewHolder holder = new DigitalCollectionViewHolder(container.getContext());
        holder.bind(getItem(position), this.isSelf);
        // The shared click listener goes on the root view, whose tag bind sets to the entry, so
        // the listener can read which entry was tapped.
        holder.rootView.setOnClickListener(this.clickListener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(holder, params);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Replaces all entries; null leaves the adapter empty. The notify rebuilds every page.
     */
    public void setItems(List<DigitalCollectionDetailEntity> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries; null appends nothing but still notifies, and that still
     * rebuilds all pages because of POSITION_NONE.
     */
    public void addItems(List<DigitalCollectionDetailEntity> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<DigitalCollectionDetailEntity> getItems() {
        return this.items;
    }

    // POSITION_NONE: pages are recreated on every data change
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The flag limits the listener to the first primary page after construction; later swipes
        // and data changes do not call it again.
        if (this.firstPrimaryItem) {
            DigitalCollectionDetailEntity item = getItem(position);
            if (this.itemListener != null) {
                // The object is the holder returned by instantiateItem, so the cast holds; item is
                // null if position is outside the list.
                this.itemListener.onItemSelected((DigitalCollectionViewHolder) object, item);
            }
            this.firstPrimaryItem = false;
        }
    }

    /**
     * Returns null instead of throwing for any position outside 0..size-1; with 5 items, position
     * 5 gives null.
     */
    public DigitalCollectionDetailEntity getItem(int position) {
        if (position < 0 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    public interface OnItemClickListener {
        void onItemSelected(DigitalCollectionViewHolder holder, DigitalCollectionDetailEntity entity);
    }

    /**
     * Page view that is both the FrameLayout added to the pager and the holder of its child views;
     * videoView is public for outside playback, and busy blocks a second visibility request while
     * one is running.
     */
    public static class DigitalCollectionViewHolder extends FrameLayout implements View.OnClickListener {
        public VideoView videoView;
        private View rootView;
        private RoundRelativeLayout coverLayout;
        private TextView typeText;
        private ImageView avatarImage;
        private TextView nameText;
        private ImageView coverImage;
        private ImageView typeIcon;
        private View buyBadge;
        private ImageView badgeIcon;
        private ImageView toggleIcon;
        private boolean busy;
        private DigitalCollectionDetailEntity entity;
        private Context context;

        public DigitalCollectionViewHolder(Context context) {
            super(context);
            this.context = context;
            // With this as the root, inflate attaches the layout and returns this view, so
            // rootView and the page are the same object.
            this.rootView = inflate(getContext(), ResourceIds.LayoutIds.digitalCollectionPagerItem, this);
            this.coverLayout = (RoundRelativeLayout) this.rootView.findViewById(ResourceIds.IdRes.coverContainer);
            this.coverImage = (ImageView) this.rootView.findViewById(ResourceIds.IdRes.coverImage);
            this.nameText = (TextView) this.rootView.findViewById(ResourceIds.IdRes.starName);
            this.avatarImage = (ImageView) this.rootView.findViewById(ResourceIds.IdRes.starAvatar);
            this.typeIcon = (ImageView) this.rootView.findViewById(ResourceIds.IdRes.typeIcon);
            this.buyBadge = this.rootView.findViewById(ResourceIds.IdRes.buyBadge);
            this.badgeIcon = (ImageView) this.rootView.findViewById(ResourceIds.IdRes.badgeIcon);
            this.toggleIcon = (ImageView) this.rootView.findViewById(ResourceIds.IdRes.visibilityToggle);
            this.videoView = (VideoView) this.rootView.findViewById(ResourceIds.IdRes.videoView);
            this.typeText = (TextView) this.rootView.findViewById(ResourceIds.IdRes.typeText);
            // The holder listens only to the toggle; onClick still checks the id before acting.
            this.toggleIcon.setOnClickListener(this);
            // The cover width is 279dp in pixels divided by the layout ratio. For example, 279dp
            // at density 3 is 837px, and a ratio of 1.5 gives 558px.
            int coverWidth = (int) (((float) DisplayUtils.dip2px(context, 279.0F)) / NftResourceManager.getLayoutRatio());
            if (this.coverLayout != null) {
                ViewGroup.LayoutParams params = this.coverLayout.getLayoutParams();
                if (params != null) {
                    params.width = coverWidth;
                    this.coverLayout.setLayoutParams(params);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == ResourceIds.IdRes.visibilityToggle) {
                toggleVisibility(this.entity);
            }
        }

        /** Hides the cover once the video shows, or shows it again. */
        public void setCoverVisible(boolean visible) {
            this.coverImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void bind(DigitalCollectionDetailEntity entity2, boolean isSelf) {
            this.entity = entity2;
            this.rootView.setTag(entity2);
            if (entity2 != null) {
                // The toggle is selected when the entry is hidden, so its selected state is the
                // inverse of isVisible.
                this.toggleIcon.setSelected(!entity2.isVisible());
                // Only the owner sees the toggle.
                this.toggleIcon.setVisibility(isSelf ? View.VISIBLE : View.GONE);
                ImageLoader.with(this.context).load(ImageUrlHelper.getSizedUrl(entity2.starLogo, "85x85")).asCircle().placeholder(ResourceIds.DrawableRes.defaultAvatar).into(this.avatarImage);
                this.nameText.setText(entity2.starNickName);
                ImageLoader.with(this.context).load(entity2.imgUrl).cornerRadius(DisplayUtils.dip2px(this.context, 10.0f)).placeholder(ResourceIds.ColorRes.coverPlaceholder).into(this.coverImage);
                // The cover is shown again on every bind, since setCoverVisible may have hidden it
                // for video.
                this.coverImage.setVisibility(View.VISIBLE);
                // contentType 3 and 4 each show the type icon and a label chosen by isSelf, and
                // both hide the buy badge. Any other value hides the label; it shows the default
                // icon and the buy badge only when the viewer is not the owner.
                int i = entity2.contentType;
                if (i != 3) {
                    if (i != 4) {
                        this.typeText.setVisibility(View.GONE);
                        if (isSelf) {
                            this.typeIcon.setVisibility(View.GONE);
                            this.buyBadge.setVisibility(View.GONE);
                        } else {
                            this.typeIcon.setVisibility(View.VISIBLE);
                            this.typeIcon.setImageResource(ResourceIds.DrawableRes.defaultTypeIcon);
                            this.buyBadge.setVisibility(View.VISIBLE);
                        }
                        this.typeText.setText("");
                        return;
                    }
                    this.typeIcon.setVisibility(View.VISIBLE);
                    this.typeText.setText(isSelf ? "视频" : "试看");
                    this.typeText.setVisibility(View.VISIBLE);
                    this.buyBadge.setVisibility(View.GONE);
                    return;
                }
                this.typeIcon.setVisibility(View.VISIBLE);
                this.typeText.setText(isSelf ? "音频" : "试听");
                this.typeText.setVisibility(View.VISIBLE);
                this.buyBadge.setVisibility(View.GONE);
            }
        }

        /**
         * Sends the opposite of the entry's current visibility. busy drops taps while a request is
         * outstanding and is cleared only in onFinish.
         */
        private void toggleVisibility(DigitalCollectionDetailEntity target) {
            if (!this.busy) {
                if (target != null) {
                    this.busy = true;
                    boolean visible = !target.isVisible();
                    CollectionApi.setCollectionVisible(visible, this.entity.productId, this.entity.getNFTCodeString(), new RequestCallback2() {
                        @Override
                        public void onSuccess(String responseBody) {
                            // State changes only on success: the toggle turns selected when the
                            // entry is now hidden, and the entry's flag is updated, so the next
                            // tap sends the reverse.
                            if (DigitalCollectionViewHolder.this.toggleIcon != null) {
                                DigitalCollectionViewHolder.this.toggleIcon.setSelected(!visible);
                            }
                            target.setVisible(visible);
                            if (visible) {
                                FxToast.show(DigitalCollectionViewHolder.this.context, "藏品已对他人可见", 0, 1);
                            } else {
                                FxToast.show(DigitalCollectionViewHolder.this.context, "藏品已对他人隐藏", 0, 1);
                            }
                        }

                        @Override
                        public void onFail(Integer statusCode, String message) {
                            // An empty server message falls back to the generic failure string;
                            // the toggle and the entry stay as they were.
                            if (TextUtils.isEmpty(message)) {
                                message = DigitalCollectionViewHolder.this.context.getString(ResourceIds.StringRes.requestFailed);
                            }
                            FxToast.show(DigitalCollectionViewHolder.this.context, message, 0, 1);
                        }

                        @Override
                        public void onNetworkError() {
                            FxToast.show(DigitalCollectionViewHolder.this.context, ResourceIds.StringRes.networkError, 0, 1);
                        }

                        @Override
                        public void onFinish() {
                            // Clearing busy here lets the next tap through, whatever the outcome.
                            DigitalCollectionViewHolder.this.busy = false;
                        }
                    });
                }
            }
        }

        public void setTypeIconVisible(boolean visibility) {
            // Null-checked, so the call is harmless if the layout lacks the icon.
            if (this.typeIcon != null) {
                this.typeIcon.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }
    }
}
