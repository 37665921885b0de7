/*
 * Shows a tower-defense monster message and hands a tap on the row to the listener: bindMonster
 * writes the game's name and monster count, then sets a new click listener on the whole row each
 * time it binds.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MonsterSocketMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;

/**
 * 塔防怪兽消息 (row 53 of the star's chat list): a tap hands the message to the room.
 */
public class MonsterViewHolder extends BaseMsgHolder {

    public MonsterViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    public void bindMonster(final MonsterSocketMsg msg, final MobileSocketListener.MessageListener<MobileSocketEntity> listener) {
        // Returning here also skips the click listener, so the row keeps any listener an earlier
        // bind set.
        if (msg == null || msg.content == null) {
            return;
        }
        // E.g. game name X with count 3 shows "[X] 出现了 3 只怪兽".
        textView.setText("[" + msg.content.gameName + "] 出现了 " + msg.content.count + " 只怪兽");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked when the tap happens, so a null listener makes the tap
                // do nothing.
                if (listener != null) {
                    listener.onMessageClick(msg);
                }
            }
        });
    }
}
