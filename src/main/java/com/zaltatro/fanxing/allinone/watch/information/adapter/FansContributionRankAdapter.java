/*
 * RecyclerView adapter for ranking entries; each row shows its place, avatar, nickname, score and
 * star diamond king info. setData replaces the entries the adapter holds in its own list, so later
 * changes to the caller's list do not show. A tap on a row hands its position and entry to the
 * listener set with setOnItemClickListener. setScrolling pauses or resumes Glide image requests
 * for the activity.
 */
package com.zaltatro.fanxing.allinone.watch.information.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.RankVOListItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a user's fan contribution ranking: place, avatar, name, contribution and star diamond.
 */
public class FansContributionRankAdapter extends RecyclerView.Adapter<FansContributionRankAdapter.RankViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, RankVOListItemEntity entity);
    }

    private final Activity activity;
    /**
     * The adapter's own list, changed only by setData; rows read from it by position.
     */
    private final List<RankVOListItemEntity> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FansContributionRankAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Clears and then copies, and does not notify the RecyclerView, so the caller has to call a
     * notify method afterwards. A null list throws after the old entries are already cleared.
     */
    public void setData(List<RankVOListItemEntity> list) {
        items.clear();
        items.addAll(list);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** Image loading is held back while the list scrolls. */
    public void setScrolling(boolean scrolling) {
        // A missing or finishing activity skips the Glide call.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (scrolling) {
            // Requests stay paused until a later call with false, so the caller must report when
            // scrolling stops or images stay unloaded.
            Glide.with(activity).pauseRequests();
        } else {
            Glide.with(activity).resumeRequests();
        }
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fa_fans_contribution_rank_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        final RankVOListItemEntity entity = items.get(position);
        // A final copy of the position for the click listener, which gets the zero-based position
        // while the row shows it one-based: position 0 shows place 1.
        final int rank = position;
        holder.rankView.setText(String.valueOf(position + 1));
        holder.nameView.setText(entity.nickName);
        holder.scoreView.setText(String.valueOf(entity.score));
        ImageLoader.with(activity).load(entity.userLogo).placeholder(R.drawable.fa_default_user_circle).into(holder.avatarView);
        holder.kingView.setKingInfo(entity.starvipType, entity.starvipLevel, true, entity.kingName);
        // A new listener is set on each bind, so a recycled row reports the entry it was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(rank, entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row's views once, when the holder is created, so binding does no lookups.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {
        final TextView rankView;
        final ImageView avatarView;
        final TextView nameView;
        final TextView scoreView;
        final FaStarDiamondKingView kingView;

        RankViewHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.rank_text);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.nickname);
            scoreView = (TextView) itemView.findViewById(R.id.cost_text);
            kingView = (FaStarDiamondKingView) itemView.findViewById(R.id.fa_rank_detail_base_stardiamond_king);
        }
    }
}
