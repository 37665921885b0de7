/*
 * A placeholder room cell holding a shimmer view. bindRoom passes that view to
 * PlayMPSquareHelper.layoutItem, along with a flag taken from the parity of the item's index
 * within its UI type. ClassifyRoomHolder reuses the layout and the shimmer lookup but replaces the
 * binding.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.cards.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.widget.FxShimmerView;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;

public class RoomHolder extends RecyclerView.ViewHolder {
    /**
     * Found by id in the room layout, and protected so subclasses can lay it out; it stays null if
     * the id is absent.
     */
    protected FxShimmerView shimmerView;

    public RoomHolder(View itemView) {
        super(itemView);
        if (itemView == null) return;
        shimmerView = (FxShimmerView) itemView.findViewById(R.id.room_shimmer_view);
    }

    public static RoomHolder create(ViewGroup parent) {
        Context context = parent == null ? FanxingAppFacade.getContext() : parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.room_item, parent, false);
        return new RoomHolder(view);
    }

    /**
     * The flag is true for even indexes: index 2 gives true, and index 3 gives false.
     */
    public void bindRoom(int position, int indexInUiType) {
        if (shimmerView != null) {
            PlayMPSquareHelper.layoutItem(itemView.getContext(), itemView, shimmerView, indexInUiType % 2 == 0);
        }
    }

}
