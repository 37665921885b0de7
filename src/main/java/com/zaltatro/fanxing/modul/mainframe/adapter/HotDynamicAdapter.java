/*
 * Puts caller-supplied header views and short video cards into one RecyclerView and tracks which
 * cards are on screen, so that animated cover previews can start and stop. Adapter positions hold
 * every header first and then the cards, so each data index is shifted by the header count when
 * notifying, binding and resolving a click. Headers are wrapped in a full-span frame and get one
 * view type each; all cards share a single type. The attach and detach callbacks maintain the
 * attached list and call onPreviewStart or onPreviewStop, and stopPreview walks that list.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HotDynamicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The two-column short video cards of the hot dynamics tab, below optional full-width headers.
 * A card shows the video's cover (its animated gif cover where there is one: the preview that a
 * VisibilityHelper plays), title and anchor; in hot mode it has a remove button.
 */
public class HotDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types are odd (1, 3, 5, ...) and carry the header index; TYPE_ITEM is even, so
     * the two never collide.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    public interface ItemActionListener {
        void onVideoClick(ArrayList<HotDynamicEntity.HotDynamicItemEntity> dataList, HotDynamicEntity.HotDynamicItemEntity item, int position);

        void onRemoveClick(HotDynamicEntity.HotDynamicItemEntity item, int position);

        void onAvatarClick(HotDynamicEntity.HotDynamicItemEntity item);

        /** A card whose preview ran left the screen. */
        void onPreviewStop();

        /** A card came on screen while the list rests: a preview may start. */
        void onPreviewStart();
    }

    private final Activity activity;
    /**
     * The header views themselves, in display order; each one is moved into a new wrapper frame
     * when its holder is created.
     */
    private final ArrayList<View> headers = new ArrayList<>();
    private final ArrayList<HotDynamicEntity.HotDynamicItemEntity> items = new ArrayList<>();
    private final ArrayList<ItemHolder> attached = new ArrayList<>();
    private ItemActionListener listener;
    private boolean hotMode;
    /**
     * Read only for its scroll state when a card attaches; while it is null, previews are free to
     * start.
     */
    private RecyclerView recyclerView;

    public HotDynamicAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setHotMode(boolean hotMode) {
        this.hotMode = hotMode;
    }

    public void addHeaderView(View header, RecyclerView recyclerView) {
        // Null or already added headers are ignored. The new header sits at the end of the header
        // block, at position headers.size() - 1, ahead of every card.
        if (header == null || headers.contains(header)) {
            return;
        }
        this.recyclerView = recyclerView;
        headers.add(header);
        notifyItemInserted(headers.size() - 1);
    }

    public boolean hasHeader() {
        return !headers.isEmpty();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter.
     */
    public void setData(List<HotDynamicEntity.HotDynamicItemEntity> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<HotDynamicEntity.HotDynamicItemEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Example: with 1 header and 10 cards, appending 4 inserts at positions 11 to 14.
        int start = getHeaderCount() + items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Removes the card at the data position. */
    public void removeItem(int position) {
        // position is a data index; out-of-range values are ignored, and the adapter position
        // notified below lies past the headers.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(getHeaderCount() + position);
    }

    /** Stops every running preview. */
    public void stopPreview() {
        // Unlike a detach, stopping a preview here does not call onPreviewStop.
        for (ItemHolder holder : attached) {
            Drawable cover = holder.cover.getDrawable();
            if (cover instanceof Animatable && ((Animatable) cover).isRunning()) {
                ((Animatable) cover).stop();
            }
        }
    }

    public Drawable getHolderCover(RecyclerView.ViewHolder holder) {
        return holder instanceof ItemHolder ? ((ItemHolder) holder).cover.getDrawable() : null;
    }

    /** The holder's data position, or -1 for a header. */
    public int getHolderIndex(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof ItemHolder)) {
            return -1;
        }
        // A holder that is not laid out gives NO_POSITION (-1), so the index falls below 0 and -1
        // is returned. Example: with 2 headers, adapter position 5 is data index 3.
        int index = holder.getAdapterPosition() - getHeaderCount();
        return index >= 0 && index < items.size() ? index : -1;
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: the header at position 2 gets type 1 + (2 << 1) = 5, and onCreateViewHolder
        // recovers index 5 >> 1 = 2.
        return position < headers.size() ? TYPE_HEADER + (position << 1) : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_ITEM) {
            View header = headers.get(viewType >> 1);
            // A View may have only one parent. A header still inside an earlier frame is removed
            // from it first, or addView would throw IllegalStateException.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.addView(header);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full span makes the header cross every column of the staggered grid.
            params.setFullSpan(true);
            frame.setLayoutParams(params);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.fx_dynamics_hot_dynamic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof ItemHolder)) {
            // Header frames need no binding: their content is the caller's own view.
            return;
        }
        ItemHolder holder = (ItemHolder) viewHolder;
        HotDynamicEntity.HotDynamicItemEntity item = items.get(position - getHeaderCount());
        DynamicsDetailEntity.DynamicsShortVideo video = item.shortVideoEntity;
        String cover = "";
        if (video != null) {
            // The cover is gif_cover if set, else list_cover, else img; a card without a video
            // loads an empty path.
            cover = !TextUtils.isEmpty(video.gif_cover) ? video.gif_cover
                    : !TextUtils.isEmpty(video.list_cover) ? video.list_cover : video.img;
        }
        ImageLoader.with(activity).load(cover).into(holder.cover);
        holder.title.setText(video != null ? video.title : "");
        DynamicsDetailEntity.StarInfo starInfo = item.starInfo;
        ImageLoader.with(activity).load(starInfo != null ? starInfo.userLogo : "").into(holder.starLogo);
        holder.starName.setText(starInfo != null ? starInfo.nickName : "");
        // setHotMode does not notify, so a change shows only on cards bound after it.
        holder.remove.setVisibility(hotMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof ItemHolder) {
            attached.add((ItemHolder) holder);
            // A preview is offered only while the list is idle or its RecyclerView is not known,
            // so cards that pass by during a scroll start none.
            if (listener != null && (recyclerView == null || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)) {
                listener.onPreviewStart();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ItemHolder) {
            attached.remove(holder);
            Drawable cover = ((ItemHolder) holder).cover.getDrawable();
            // onPreviewStop fires only when this card's cover was actually animating; cards
            // without a running preview detach without a callback.
            if (cover instanceof Animatable && ((Animatable) cover).isRunning()) {
                ((Animatable) cover).stop();
                if (listener != null) {
                    listener.onPreviewStop();
                }
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * An inner, not static, class, so clicks can read items, listener and getHolderIndex.
     */
    private class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView cover;
        final TextView title;
        final ImageView starLogo;
        final TextView starName;
        final View remove;

        ItemHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.fx_hot_dynamic_cover);
            title = (TextView) itemView.findViewById(R.id.fx_hot_dynamic_title);
            starLogo = (ImageView) itemView.findViewById(R.id.fx_hot_dynamic_star_logo);
            starName = (TextView) itemView.findViewById(R.id.fx_hot_dynamic_star_name);
            remove = itemView.findViewById(R.id.fx_hot_dynamic_remove);
            cover.setOnClickListener(this);
            title.setOnClickListener(this);
            remove.setOnClickListener(this);
            itemView.findViewById(R.id.fx_hot_dynamic_star).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = getHolderIndex(this);
            // A stale holder (index -1), or the lack of a listener, drops the click.
            if (index < 0 || listener == null) {
                return;
            }
            HotDynamicEntity.HotDynamicItemEntity item = items.get(index);
            if (v == remove) {
                listener.onRemoveClick(item, index);
            } else if (v.getId() == R.id.fx_hot_dynamic_star) {
                listener.onAvatarClick(item);
            } else {
                // The listener gets a copy of the cards, so later changes to the adapter do not
                // alter its list.
                listener.onVideoClick(new ArrayList<>(items), item, index);
            }
        }
    }
}
