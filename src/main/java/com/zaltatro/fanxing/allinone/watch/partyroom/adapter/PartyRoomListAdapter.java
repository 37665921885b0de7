/*
 * Shows party rooms as grid cells of cover and room name, built in code. The inRoom flag chosen at
 * construction picks the text color, white or dark, for every cell. onBindViewHolder fills a cell
 * from the PartyRoomInfo at its position. It also reports clicks to the adapter's listener with
 * the holder's current position.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyRoomListEntity;

/**
 * 派对房列表的格子：封面与房名；inRoom 为在直播间的深色面板里（文字为白色）
 */
public class PartyRoomListAdapter extends BaseAdapter2<PartyRoomListEntity.PartyRoomInfo, PartyRoomListAdapter.RoomHolder> {

    private final Activity activity;
    /**
     * Fixed for the adapter's life; switching panels needs a new adapter, since created cells keep
     * their color.
     */
    private final boolean inRoom;

    public PartyRoomListAdapter(Activity activity, boolean inRoom) {
        this.activity = activity;
        this.inRoom = inRoom;
    }

    @Override
    public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(activity);
        item.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtils.dip2px(activity, 4);
        item.setPadding(padding, padding, padding, padding);
        ImageView cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is always 120dp tall and fills the cell's width, and CENTER_CROP trims any
        // overflow instead of stretching the image.
        item.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(activity, 120)));
        TextView name = new TextView(activity);
        name.setSingleLine();
        name.setTextColor(inRoom ? Color.WHITE : Color.parseColor("#101010"));
        item.addView(name);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RoomHolder(item, cover, name);
    }

    @Override
    public void onBindViewHolder(final RoomHolder holder, int position) {
        PartyRoomListEntity.PartyRoomInfo room = getItem(position);
        // A null item leaves the holder unbound, still showing whatever it held before.
        if (room == null) {
            return;
        }
        holder.name.setText(room.getRoomName());
        ImageLoader.with(activity).load(room.getRoomCover()).into(holder.cover);
        // The position is read when the click happens, not captured at bind, so it stays right
        // after inserts or moves. It can be RecyclerView.NO_POSITION (-1) if the cell is being
        // removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        RoomHolder(View itemView, ImageView cover, TextView name) {
            super(itemView);
            this.cover = cover;
            this.name = name;
        }
    }
}
