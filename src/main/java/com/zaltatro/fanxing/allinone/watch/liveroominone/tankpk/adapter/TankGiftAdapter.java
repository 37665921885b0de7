/*
 * Holds its own list of tank PK gifts and binds each one to a cell with its picture, name, price
 * and remaining count, tinting the selected one. setGiftInfo replaces the list and reports the
 * first flagged gift. findSelectedItem moves the selection. updateRemainNum and updateRemainList
 * change the counts. A tap only hands the gift to the listener and does not change the selection
 * itself.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.entity.TankGiftInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.entity.TankGiftRemainInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the tank PK's gifts: each gift's picture, name, price and what is left of it; a tap picks it.
 */
public class TankGiftAdapter extends RecyclerView.Adapter<TankGiftAdapter.GiftHolder> {

    public interface OnGiftSelectedListener {
        void onGiftSelected(TankGiftInfo.TankGiftItem item);
    }

    /**
     * These are the same objects as in the TankGiftInfo that was passed in, so selection and count
     * changes made here also show in that info.
     */
    private final List<TankGiftInfo.TankGiftItem> items = new ArrayList<>();
    private OnGiftSelectedListener listener;

    public void setOnGiftSelectedListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the list's gifts; returns the one picked in it (isSelect), or null. */
    public TankGiftInfo.TankGiftItem setGiftInfo(TankGiftInfo info) {
        // The old gifts are dropped first, so a null info or a null list leaves the grid empty.
        items.clear();
        TankGiftInfo.TankGiftItem selected = null;
        if (info != null && info.list != null) {
            for (TankGiftInfo.TankGiftItem item : info.list) {
                // Null entries are skipped, so grid positions can differ from positions in
                // info.list.
                if (item == null) {
                    continue;
                }
                items.add(item);
                // Only the first flagged gift is returned; later flagged gifts keep isSelect and
                // stay tinted until findSelectedItem unflags them.
                if (item.isSelect && selected == null) {
                    selected = item;
                }
            }
        }
        notifyDataSetChanged();
        return selected;
    }

    /** Picks the gift with the id (the others are unpicked); null when the grid has none. */
    public TankGiftInfo.TankGiftItem findSelectedItem(int giftId) {
        TankGiftInfo.TankGiftItem found = null;
        for (TankGiftInfo.TankGiftItem item : items) {
            // When ids repeat, the first match wins.
            if (item.id == giftId && found == null) {
                found = item;
            }
        }
        // When no gift has the id, the flags and the view stay as they were.
        if (found != null) {
            for (TankGiftInfo.TankGiftItem item : items) {
                // Every other gift is unflagged, so after a match exactly one gift is selected.
                item.isSelect = item == found;
            }
            notifyDataSetChanged();
        }
        return found;
    }

    /** What is left of one gift (its push). */
    public void updateRemainNum(int giftId, int num) {
        for (int i = 0; i < items.size(); i++) {
            // There is no early exit, so every gift with this id gets the count and its cell is
            // redrawn.
            if (items.get(i).id == giftId) {
                items.get(i).remainNum = num;
                notifyItemChanged(i);
            }
        }
    }

    /** What is left of each gift (the stock request). */
    public void updateRemainList(List<TankGiftRemainInfo> remainList) {
        // A null list leaves the counts and the view untouched.
        if (remainList == null) {
            return;
        }
        for (TankGiftInfo.TankGiftItem item : items) {
            // A probe built only from the gift's id is looked up with indexOf, so matching depends
            // on TankGiftRemainInfo.equals. Gifts with no match keep their current count.
            int index = remainList.indexOf(new TankGiftRemainInfo(item.id));
            if (index >= 0 && remainList.get(index) != null) {
                item.remainNum = remainList.get(index).remainNum;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tank_gift_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, int position) {
        final TankGiftInfo.TankGiftItem item = items.get(position);
        ImageLoader.with(holder.itemView.getContext()).load(ImageUrlUtils.getFullUrl(item.mobileImage))
                .placeholder(ResIds.DrawableRes.gift_default_icon).into(holder.image);
        holder.name.setText(item.name);
        holder.price.setText(String.valueOf(item.price));
        // remainNum is -1 until a count is known, so clamping shows 0 instead of -1.
        holder.remain.setText(String.valueOf(Math.max(item.remainNum, 0)));
        holder.itemView.setSelected(item.isSelect);
        // Both branches set the background, because a recycled holder may still carry the previous
        // gift's tint.
        holder.itemView.setBackgroundColor(item.isSelect ? Color.parseColor("#66FFB300") : Color.TRANSPARENT);
        // The listener field is read at tap time, so a listener set after binding still hears the
        // tap; item is the gift bound to this cell.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGiftSelected(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;
        final TextView remain;

        /**
         * The four views are looked up once per holder and reused on every bind.
         */
        GiftHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.tank_gift_item_image);
            name = (TextView) itemView.findViewById(R.id.tank_gift_item_name);
            price = (TextView) itemView.findViewById(R.id.tank_gift_item_price);
            remain = (TextView) itemView.findViewById(R.id.tank_gift_item_remain);
        }
    }
}
