/*
 * Binds one row of an hourly rank list in search: a rank badge or number, avatar, nickname, live
 * icon and formatted cost. The rank comes from the adapter position. A click is passed to the
 * OnRankClickListener only after the same login click check that the other search rows use.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.ranking.entity.RankInfo;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.HourRankListEntity;

public class RankViewHolder extends RecyclerView.ViewHolder {
    TextView rankTextView;
    ImageView rankImageView;
    ImageView avatarView;
    TextView nameView;
    ImageView liveIconView;
    TextView costView;

    public RankViewHolder(View itemView) {
        super(itemView);
        rankTextView = itemView.findViewById(R.id.search_rank_number);
        rankImageView = itemView.findViewById(R.id.search_rank_icon);
        avatarView = itemView.findViewById(R.id.search_rank_avatar);
        nameView = itemView.findViewById(R.id.search_rank_nickname);
        liveIconView = itemView.findViewById(R.id.search_rank_living);
        costView = itemView.findViewById(R.id.search_rank_cost);
    }

    public void bind(final HourRankListEntity.UserEntity user, final int position, final OnRankClickListener listener) {
        if (user == null) {
            return;
        }

        // Rank is 1-based: position 0 gives rank 1. Ranks 1 to 3 set the icon's drawable level to
        // the rank. Higher ranks show their number as text, so position 5 shows "6".
        int rank = position + 1;
        if (rank == -1) {
            rankTextView.setText("暂无");
        } else if (rank == 1 || rank == 2 || rank == 3) {
            rankImageView.setImageLevel(rank);
        } else {
            rankTextView.setText(String.valueOf(rank));
        }
        // Both views get their visibility on every bind, so exactly one of icon and text shows and
        // a recycled row never keeps the other state.
        boolean showRank = rank >= 1 && rank <= 3;
        rankImageView.setVisibility(showRank ? View.VISIBLE : View.GONE);
        rankTextView.setVisibility(showRank ? View.GONE : View.VISIBLE);

        nameView.setText(user.nickName);

        String url = ImageUrlHelper.getUserLogoUrl(user.userLogo, "100x100");
        ImageLoader.with(itemView.getContext())
                .load(url)
                .placeholder(R.drawable.search_default_avatar)
                .into(avatarView);
        // The live icon shows only while the user is living.
        setLiveVisible(user.isLiving());

        // The cost is cast to long, formatted by NumberFormatUtils, and followed by a fixed unit
        // suffix.
        costView.setText(NumberFormatUtils.formatNumber((long) user.cost) + "星币");

        // Set on every bind, so the click reports this bind's user and position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.isClickAllowed()) {
                    return;
                }
                if (listener != null) {
                    listener.onRankClick(user, position);
                }
            }
        });
    }

    private void setLiveVisible(boolean visible) {
        liveIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The clicked user is delivered as a RankInfo, together with its position.
     */
    public interface OnRankClickListener {
        void onRankClick(RankInfo info, int position);
    }
}
