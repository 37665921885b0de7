/*
 * Adapter for the play-together tab list that chooses a layout per entity by its int UI type: 1 is
 * a reward row, 2 a banner built by a caller-supplied factory, 3 a spacer, and anything else a
 * plain default row. Only reward and banner rows are bound, and banners start auto-play when
 * attached and stop when detached. The adapter also serves as the image provider for reward rows,
 * loading two drawables by name once and reusing them.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.BannerViewHolder2;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.RewardViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.SpacerViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PtTabListUiEntity;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.SongSquareModel;

import java.util.List;

public class PlayTogetherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RewardViewHolder.ImageProvider {

    private ViewHolderFactory listener;
    private Context context;
    private LayoutInflater inflater;
    private List<PtTabListUiEntity> items;
    private String mode;
    private DrawableCache resourceLoader;
    private Drawable microphoneDrawable;
    private Drawable shiningBallDrawable;

    public PlayTogetherAdapter(Context context, String mode, ViewHolderFactory listener) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
        resourceLoader = DrawableCache.getInstance(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Reads items directly, so it relies on getItemCount returning 0 while items is null.
        int itemType = items.get(position).getUiType();
        // Only type 2 entries carrying SongSquareModel data are inspected; a type 2 entry with
        // other data keeps type 2.
        if (itemType == 2 && items.get(position).getData() instanceof SongSquareModel) {
            SongSquareModel songSquare = (SongSquareModel) items.get(position).getData();
            // a banner without songs falls back to the default item
            if (songSquare.list == null || songSquare.list.isEmpty()) {
                itemType = 0;
            }
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RewardViewHolder(inflater.inflate(R.layout.play_together_reward_item, parent, false), this, mode);
        } else if (viewType == 2) {
            // Without a factory a banner type falls through to the default layout, which
            // onBindViewHolder then leaves unbound.
            if (listener != null) {
                return listener.createViewHolder(inflater.inflate(R.layout.play_together_banner_item, parent, false));
            }
        } else if (viewType == 3) {
            // The spacer's flag is true only when mode is exactly the string "1".
            return new SpacerViewHolder(inflater.inflate(R.layout.play_together_spacer_item, parent, false), "1".equals(mode)) {};
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.play_together_default_item, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checking both the view type and the holder class means a banner type inflated as a
        // default row (no factory) is skipped rather than miscast.
        if (holder.getItemViewType() == 2 && holder instanceof BannerViewHolder2) {
            ((BannerViewHolder2)holder).bind(items.get(position), position);
        } else if (holder.getItemViewType() == 1 && holder instanceof RewardViewHolder) {
            ((RewardViewHolder)holder).bindData(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps a reference to the given list rather than copying it, so later edits to that list need
     * their own notify call; null is allowed and shows no rows.
     */
    public void setItems(List<PtTabListUiEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public boolean isFixedPosition(int pos) {
        PtTabListUiEntity data = getItem(pos);
        // True only for entries whose fixed position is positive; out-of-range positions give
        // false.
        return data != null && data.getFixedPosition() > 0;
    }

    private PtTabListUiEntity getItem(int pos) {
        if (pos < 0 || pos >= getItemCount()) {
            return null;
        }
        return items.get(pos);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Paired with the stop on detach, this keeps banner rotation running only while the row is
        // in the window.
        if (holder instanceof BannerViewHolder2) {
            ((BannerViewHolder2)holder).startAutoPlay();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BannerViewHolder2) {
            ((BannerViewHolder2)holder).stopAutoPlay();
        }
    }

    public interface ViewHolderFactory{
        BannerViewHolder2 createViewHolder(View itemView);
    }

    @Override
    public Drawable getPrimaryDrawable() {
        // Loaded on first request and kept in the field, so all reward rows share one drawable; a
        // null result is looked up again on the next call.
        if (microphoneDrawable == null) {
            microphoneDrawable = resourceLoader.getDrawable("famp_play_sing_microphone");
        }
        return microphoneDrawable;
    }

    @Override
    public Drawable getSecondaryDrawable() {
        if (shiningBallDrawable == null) {
            shiningBallDrawable = resourceLoader.getDrawable("famp_play_sing_shiningball");
        }
        return shiningBallDrawable;
    }
}
