/*
 * A chat-list row for a guard-rank message, inflated from the shared system-message layout. It
 * shows one of two fixed texts, depending on whether the guard is new.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardRankMsg;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatMessageAdapter;

/**
 * 守护榜消息 (row 38 of the star's chat list): a user opened a guard.
 */
public class GuardRankViewHolder extends BaseMsgHolder {

    public GuardRankViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    /**
     * Inflates without attaching to the parent and wraps the result in a new holder.
     */
    public static GuardRankViewHolder create(ViewGroup parent, ChatMessageAdapter adapter) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
        return new GuardRankViewHolder(itemView);
    }

    public void bindGuardRank(GuardRankMsg msg, boolean isPC) {
        // A null message or null content leaves the row's previous text and size unchanged.
        if (msg == null || msg.content == null) {
            return;
        }
        textView.setTextSize(1, ChatMessageAdapter.mapSizeLevel(14, isPC));
        // isFirstTime picks the text for a new guard joining the rank over the text for a general
        // rank update.
        textView.setText(msg.content.isFirstTime() ? "新守护加入了守护榜" : "守护榜有新的守护");
    }
}
