/*
 * Holds the label, nickname, top-left label, cover and debug room-id views of a simple room card,
 * looked up once when the holder is built. It binds no data itself; the protected fields are there
 * for subclasses, and hideViews blanks the card.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

public class SimpleRoomViewHolder extends RecyclerView.ViewHolder {
    protected TextView labelNameTv;
    protected TextView userNameTv;
    protected TextView leftTopLabelTv;
    protected ImageView coverIv;
    protected TextView debugRoomIdTv;

    public SimpleRoomViewHolder(View itemView) {
        super(itemView);
        // initViews can be overridden and runs from this constructor, so an override runs before
        // the subclass's own field initializers and constructor body.
        initViews();
    }

    protected void initViews() {
        labelNameTv = itemView.findViewById(R.id.fx_label_name_tv);
        userNameTv = itemView.findViewById(R.id.fx_user_name_tv);
        leftTopLabelTv = itemView.findViewById(R.id.fx_left_top_label);
        coverIv = itemView.findViewById(R.id.fx_iv_cover);
        debugRoomIdTv = itemView.findViewById(R.id.fx_debug_room_id);
    }

    protected void hideViews() {
        leftTopLabelTv.setVisibility(View.GONE);
        labelNameTv.setVisibility(View.GONE);
        userNameTv.setVisibility(View.GONE);
        leftTopLabelTv.setVisibility(View.GONE);
        // The cover is INVISIBLE rather than GONE so it keeps its space, while the text views
        // collapse.
        coverIv.setVisibility(View.INVISIBLE);
        // findViewById gives null when the layout has no debug id view, hence the check.
        if (debugRoomIdTv != null) {
            debugRoomIdTv.setVisibility(View.GONE);
        }
    }
}
