/*
 * A chat-list row for a bean-fan level-up message. It is inflated from the shared system-message
 * layout and shows a fixed text, sized for the phone or PC skin.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.beanFan.entity.BeanFanLevelUpMessage;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatMessageAdapter;

/**
 * 豆粉升级消息 (row 43 of the star's chat list).
 */
public class BeanFanViewHolder extends BaseMsgHolder {

    public BeanFanViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView requires, and wraps the result in
     * a new holder.
     */
    public static BeanFanViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
        return new BeanFanViewHolder(itemView);
    }

    public void bindLevelUp(BeanFanLevelUpMessage msg, boolean isPC) {
        // A null message, or one without content, leaves the row's previous text and size in
        // place.
        if (msg == null || msg.content == null) {
            return;
        }
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The base size 14 goes through the adapter's
        // mapSizeLevel with the PC flag.
        textView.setTextSize(1, ChatMessageAdapter.mapSizeLevel(14, isPC));
        textView.setText("豆粉等级提升了");
    }
}
