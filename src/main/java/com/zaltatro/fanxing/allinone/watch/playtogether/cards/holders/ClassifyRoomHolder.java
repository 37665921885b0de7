/*
 * A room placeholder for the classify grid: it uses the same room_item layout and shimmer view as
 * RoomHolder, but lays out every cell the same way. Each cell uses 8dp spacing, 11dp inner
 * spacing, the shared span count and a RoomScale of 16 by 21, instead of choosing a side by index
 * parity.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.cards.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;

public class ClassifyRoomHolder extends RoomHolder {

    public ClassifyRoomHolder(View itemView) {
        super(itemView);
    }

    public static ClassifyRoomHolder createClassifyRoom(ViewGroup parent) {
        View view = LayoutInflater.from(parent == null ? FanxingAppFacade.getContext() : parent.getContext())
                .inflate(R.layout.room_item, parent, false);
        return new ClassifyRoomHolder(view);
    }


    /**
     * Ignores both position and indexInUiType, so every cell in the grid gets the same layout.
     */
    @Override
    public void bindRoom(int position, int indexInUiType) {
        int spacing = DisplayUtils.dip2px(itemView.getContext(), 8);
        int innerSpacing = DisplayUtils.dip2px(itemView.getContext(), 11);
        // Layout is skipped when the inflated view has no shimmer view.
        if (shimmerView != null) {
            PlayMPSquareHelper.layoutRoomView(itemView.getContext(), itemView, shimmerView, spacing, innerSpacing, PlayMPSquareHelper.spanCount, new RoomScale(16, 21));
        }
    }
}
