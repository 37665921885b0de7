/*
 * Holds the single text of a gift row: create inflates the shared system-message layout and the
 * constructor finds its text view.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;

/**
 * A gift row of the star's chat list (row 104): the adapter's bindGiftMsg fills its text.
 */
public class KucyGiftProViewHolder extends BaseMsgHolder {

    public KucyGiftProViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    public static KucyGiftProViewHolder create(ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the parent's layout params
        // without adding the view, which the list adds itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
        return new KucyGiftProViewHolder(itemView);
    }
}
