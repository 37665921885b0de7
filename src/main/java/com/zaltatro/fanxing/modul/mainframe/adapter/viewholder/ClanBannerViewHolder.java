package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.modul.livehall.entity.ConferenceListEntity;

import java.util.List;

/**
 * The clan banner row of the live hall: one entry per clan with its name and online anchors. The
 * row hides when there is no clan.
 */
public class ClanBannerViewHolder extends RecyclerView.ViewHolder {

    public ClanBannerViewHolder(View view) {
        super(view);
    }

    public void bind(List<ConferenceListEntity.ConferenceEntity> bannerList) {
        if (!(itemView instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) itemView;
        container.removeAllViews();
        if (bannerList == null || bannerList.isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        for (ConferenceListEntity.ConferenceEntity clan : bannerList) {
            if (clan == null) {
                continue;
            }
            TextView entry = new TextView(itemView.getContext());
            entry.setText(clan.clanName + "  在线主播：" + clan.onlineStarCount + "人");
            container.addView(entry);
        }
    }
}
