/*
 * Keeps its own copy of the given dynamics and shows one cover per item in a RecyclerView. Each
 * bound row carries its item as the view tag and reports taps through dispatchItemClick with the
 * holder's current adapter position. setData replaces the copy and refreshes the whole list;
 * setItems is the same call under another name.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.dynamics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.base.FxBaseAdapter;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The star's other videos under a dynamic: one cover each (the highlight's or the short video's);
 * a tap tells the item's position.
 */
public class MoreDynamicsAdapter extends FxBaseAdapter<MoreDynamicsAdapter.Holder> {
    /**
     * A copy, so later changes to the caller's list don't reach the adapter until setData runs
     * again.
     */
    private final List<DynamicsDetailEntity.DynamicsItem> items = new ArrayList<>();

    /** null clears the list. */
    public void setData(List<DynamicsDetailEntity.DynamicsItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<DynamicsDetailEntity.DynamicsItem> list) {
        setData(list);
    }

    /** The dynamics list's listener: the tapped view's tag holds its item. */
    public void setOnItemClickListener(final BaseRecyclerAdapter.OnItemClickListener listener) {
        // Wraps the dynamics list's listener in the adapter's own listener type; each tap reaches
        // it with the same view and position.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_dynamic_more_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        DynamicsDetailEntity.DynamicsItem item = items.get(position);
        String cover = null;
        // The highlight's cover wins when both are set; with neither, a null url goes to the
        // loader.
        if (item.highDetail != null) {
            cover = item.highDetail.getCoverImgUrl();
        } else if (item.shortVideoEntity != null) {
            cover = item.shortVideoEntity.list_cover;
        }
        ImageLoader.with(holder.itemView.getContext()).load(cover).into(holder.cover);
        // Set on every bind so that after recycling the tag matches the row's current item.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than taken from the bind-time position, so it follows
                // items inserted or moved since the bind.
                dispatchItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;

        Holder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.fa_dynamic_more_cover);
        }
    }
}
