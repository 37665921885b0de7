/*
 * Keeps only the DanceHourRankEntity items of the bound list and hides the header when none
 * remain. Otherwise it shows as many of the three fixed slots as there are ranks and loads the
 * first rank's avatar as a circle. The views are looked up once in the constructor and reused on
 * every bind.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.modul.mainframe.entity.DanceHourRankEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The dance category's hour rank header: the first anchor's avatar and one slot per ranked
 * anchor, at most three. The header hides when the rank is empty.
 */
public class DanceHourRankViewHolder extends RecyclerView.ViewHolder {
    private final ImageView userLogo;
    private final View[] slots = new View[3];

    public DanceHourRankViewHolder(View view) {
        super(view);
        // Any of these lookups may return null, so bind checks each view before using it.
        userLogo = (ImageView) view.findViewById(R.id.fx_cate_item_userlogo);
        slots[0] = view.findViewById(R.id.fx_dance_hour_rank_item1);
        slots[1] = view.findViewById(R.id.fx_dance_hour_rank_item2);
        slots[2] = view.findViewById(R.id.fx_dance_hour_rank_item3);
    }

    public void bind(List<Object> dataList) {
        List<DanceHourRankEntity> ranks = new ArrayList<>();
        if (dataList != null) {
            for (Object item : dataList) {
                if (item instanceof DanceHourRankEntity) {
                    ranks.add((DanceHourRankEntity) item);
                }
            }
        }
        if (ranks.isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Slot i shows only when rank i exists. With two ranks, slots 0 and 1 show and slot 2
        // hides; four or more ranks still fill only three slots.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                slots[i].setVisibility(i < ranks.size() ? View.VISIBLE : View.GONE);
            }
        }
        if (userLogo != null) {
            // The avatar always comes from the first rank, requested at the 100x100 size; the
            // placeholder shows until the image loads.
            String url = ImageUrlHelper.getSizedUrl(ranks.get(0).userLogo, "100x100");
            ImageLoader.with(userLogo.getContext()).load(url).circle()
                    .placeholder(R.drawable.fa_default_user_circle).into(userLogo);
        }
    }
}
