/*
 * Rebuilds the row's children on each bind: one TextView per CityLordEntity in the raw list,
 * skipping elements of any other type. An entry gets a star prefix when gdCode equals that lord's
 * gdCode; an empty or null gdCode marks none. Visibility follows how many entries were added, and
 * the top padding is 10dp or 0.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.livehall.entity.CityLordEntity;

import java.util.List;

/**
 * The city ranking row: one entry per city with its lord. The user's own city (gdCode) is marked.
 * The row hides when there is no city.
 */
public class CityRankingViewHolder extends RecyclerView.ViewHolder {

    public CityRankingViewHolder(View view) {
        super(view);
    }

    public void bind(List dataList, String gdCode, boolean topPadding) {
        // Bind only works on a ViewGroup. For any other view it leaves the children, visibility
        // and padding as they were.
        if (!(itemView instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) itemView;
        // Clears the previous bind's entries so that a recycled holder does not pile up rows.
        container.removeAllViews();
        int count = 0;
        if (dataList != null) {
            for (Object item : dataList) {
                if (!(item instanceof CityLordEntity)) {
                    continue;
                }
                CityLordEntity lord = (CityLordEntity) item;
                TextView entry = new TextView(itemView.getContext());
                boolean ownCity = !TextUtils.isEmpty(gdCode) && gdCode.equals(lord.gdCode);
                entry.setText((ownCity ? "★ " : "") + lord.cityName + "  " + lord.nickName);
                container.addView(entry);
                count++;
            }
        }
        // The added count decides, not the list size: a list holding only other types hides the
        // row.
        itemView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        int top = topPadding ? DisplayUtils.dip2px(itemView.getContext(), 10) : 0;
        // Only the top padding changes; the left, right and bottom padding are kept.
        itemView.setPadding(itemView.getPaddingLeft(), top, itemView.getPaddingRight(), itemView.getPaddingBottom());
    }
}
