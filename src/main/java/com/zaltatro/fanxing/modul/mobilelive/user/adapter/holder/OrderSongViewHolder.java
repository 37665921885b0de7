/*
 * Shows a fixed new-song-request notice: bindOrderSong sizes the text and sets it without reading
 * the message's fields.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OrderSongMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatMessageAdapter;

/**
 * 点歌消息 (row 86 of the star's chat list).
 */
public class OrderSongViewHolder extends BaseMsgHolder {

    public OrderSongViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    public void bindOrderSong(OrderSongMsg msg, boolean isPC) {
        // Only a null message is skipped; any other message shows the same text, sized by
        // mapSizeLevel for 14 and isPC in dp.
        if (msg == null) {
            return;
        }
        textView.setTextSize(1, ChatMessageAdapter.mapSizeLevel(14, isPC));
        textView.setText("有新的点歌");
    }
}
