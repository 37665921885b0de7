/*
 * Header row of a live list; it holds a rank-list entry icon whose clicks go to the adapter's
 * listener and can tighten its bottom padding.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;

// 看直播 排行榜头部
public class KanLiveRankViewHolder extends RecyclerView.ViewHolder {
    private View headerView;
    private ImageView rankEntryIv;

    public KanLiveRankViewHolder(View itemView) {
        super(itemView);
        this.rankEntryIv = (ImageView) itemView.findViewById(R.id.fx_kan_live_rank_list_entry);
        this.headerView = itemView.findViewById(R.id.ll_kan_live_list_header);
    }

    /**
     * Sets only the bottom padding, to 9 dp converted for screen density, and keeps the other
     * three sides; a missing header view is skipped.
     */
    public void adjustHeaderPadding() {
        if (this.headerView != null) {
            this.headerView.setPadding(this.headerView.getPaddingLeft(), this.headerView.getPaddingTop(), this.headerView.getPaddingRight(), DisplayUtils.dpToPx(this.headerView.getContext(), 9.0f));
        }
    }

    /**
     * A missing rank icon or a null listener leaves clicks with no effect; a click calls
     * onHeaderClick.
     */
    public void setItemActionListener(final HomeListAdapter.ItemActionListener listener) {
        // Each call replaces the click listener set by an earlier call.
        if (this.rankEntryIv != null) {
            this.rankEntryIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onHeaderClick();
                    }
                }
            });
        }
    }
}
