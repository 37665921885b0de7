/*
 * Lists the seats of a party room as rows, each showing the seat number and the seated user's 36dp
 * avatar. Rows are built in code with a horizontal LinearLayout. A click on a row passes that
 * seat's kugou id to the MicQueueListener given at construction. The listener is called with no
 * null check, so it must not be null.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.content.Context;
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
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;

/**
 * 麦上用户列表的行：麦位号与用户头像；点一行交给列表所在的对话框（按该用户的酷狗ID）
 */
public class MicQueueAdapter extends BaseAdapter2<MicLocationInfoEntity.LocationListBean, MicQueueAdapter.MicHolder> {

    /** 麦上用户列表所在的对话框 */
    public interface MicQueueListener {
        /**
         * Receives the kugou id of the clicked seat's user.
         */
        void onMicChanged(long kugouId);
    }

    private final MicQueueListener micListener;

    public MicQueueAdapter(MicQueueListener micListener) {
        this.micListener = micListener;
    }

    @Override
    public MicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DisplayUtils.dip2px(context, 10);
        item.setPadding(padding, padding, padding, padding);
        TextView location = new TextView(context);
        location.setTextColor(Color.parseColor("#101010"));
        item.addView(location);
        ImageView logo = new ImageView(context);
        int size = DisplayUtils.dip2px(context, 36);
        item.addView(logo, new LinearLayout.LayoutParams(size, size));
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MicHolder(item, location, logo);
    }

    @Override
    public void onBindViewHolder(MicHolder holder, int position) {
        // Read straight from items with no null check, so every entry in the list must be
        // non-null.
        final MicLocationInfoEntity.LocationListBean seat = items.get(position);
        // Builds the label from the 1-based seat index, e.g. location 3 shows "3号麦".
        holder.location.setText(seat.getLocation() + "号麦");
        ImageLoader.with(holder.itemView.getContext()).load(seat.getUserLogo()).into(holder.logo);
        // The click captures this bind's seat object rather than its position. A recycled row
        // reports the seat it was last bound to. The id is passed as stored, so it can be 0 where
        // the seat has no kugou id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                micListener.onMicChanged(seat.getKugouId());
            }
        });
    }

    static class MicHolder extends RecyclerView.ViewHolder {
        final TextView location;
        final ImageView logo;

        MicHolder(View itemView, TextView location, ImageView logo) {
            super(itemView);
            this.location = location;
            this.logo = logo;
        }
    }
}
