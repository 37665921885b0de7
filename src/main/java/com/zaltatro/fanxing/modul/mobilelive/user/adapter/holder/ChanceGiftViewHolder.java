/*
 * Binds a chance-gift chat row: picks the text color for the skin, shows a fixed prompt, and hands
 * a tap on the text to the message listener along with the bound message.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChanceGiftSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;

/**
 * 机会礼物消息 (row 101 of the star's chat list): a tap hands the message to the room, which
 * opens the gift.
 */
public class ChanceGiftViewHolder extends BaseMsgHolder {

    public ChanceGiftViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    public void bindChanceGift(boolean isCompact, final ChanceGiftSocketMsg msg,
                               final MobileSocketListener.MessageListener<MobileSocketEntity> listener) {
        // A null message returns before any view is touched, so a recycled row keeps its old
        // color, text and click handler.
        if (msg == null) {
            return;
        }
        // The compact skin uses the PC system-message color; every other skin uses white.
        textView.setTextColor(textView.getResources().getColor(isCompact
                ? R.color.fa_pc_liveroom_chatlist_system_textcolor : R.color.fa_white));
        textView.setText("送出礼物，赢取机会");
        // The click handler is replaced on each bind, so a recycled row reports its current
        // message. With a null listener, a tap does nothing.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessageClick(msg);
                }
            }
        });
    }
}
