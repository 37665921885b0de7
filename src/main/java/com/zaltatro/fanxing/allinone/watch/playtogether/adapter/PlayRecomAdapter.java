/*
 * Adapter for recommended rooms that turns every row into a video-room holder, binding each room
 * entity with the current column count and its position. Clicks are forwarded to a listener held
 * by the adapter. setColumns does not refresh, so the column count should be set before setItems
 * triggers binding.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.BaseRoomViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.VideoRoomViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayRecomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PlayRecomRoomEntity> items = new ArrayList<>(0);
    private int columns;
    private BaseRoomViewHolder.OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return VideoRoomViewHolder.createVideoRoom(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null)
            return;
        if (holder != null && holder instanceof VideoRoomViewHolder) {
            VideoRoomViewHolder handler = (VideoRoomViewHolder) holder;
            handler.bind(getItem(position), columns, position);
            // A fresh wrapper is attached on every bind and reads the listener field at click
            // time, so a listener set after binding still receives clicks, and a null listener
            // drops them.
            handler.setListener(new BaseRoomViewHolder.OnItemClickListener<PlayRecomRoomEntity>() {
                @Override
                public void onItemClick(View view, PlayRecomRoomEntity data, int position) {
                    if (listener != null)
                        listener.onItemClick(view, data, position);
                }

            });

        } else {
            // Only reached if the created holder is not a video-room holder; such a row is shrunk
            // to 1x1 pixel.
            View itemView = holder.itemView;
            if (itemView != null) {
                RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(1, 1);
                itemView.setLayoutParams(p);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public PlayRecomRoomEntity getItem(int position) {
        if (items == null)
            return null;

        if (position < 0 || position >= items.size())
            return null;

        return items.get(position);
    }

    /**
     * A null list is ignored while an empty one clears the rows; entries are copied, so later
     * changes to the caller's list do not show until setItems runs again.
     */
    public void setItems(List<PlayRecomRoomEntity> items) {
        if (items == null)
            return;

        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setListener(BaseRoomViewHolder.OnItemClickListener listener) {
        this.listener = listener;
    }
}
