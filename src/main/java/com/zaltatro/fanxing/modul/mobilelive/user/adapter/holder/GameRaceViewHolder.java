/*
 * Binds a game-race notice row: a title view and a content view, both in one skin color, with only
 * the content resized for the phone or PC.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsg;
import com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity.GameRaceNotifyChatMsgContent;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatMessageAdapter;

/**
 * 赛事通知消息 (row 124 of the star's chat list): the race's title and text; the adapter opens
 * the race on a tap.
 */
public class GameRaceViewHolder extends BaseMsgHolder {

    /**
     * The title's own view; the inherited textView holds the race content.
     */
    private final TextView titleView;

    public GameRaceViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.fx_gameracenotify_title_txv);
        textView = (TextView) itemView.findViewById(R.id.fx_gameracenotify_content_txv);
    }

    public void bindGameRace(GameRaceNotifyChatMsg msg, boolean isCompact, boolean isPC) {
        // A null message and a message without content both leave the row as it was.
        GameRaceNotifyChatMsgContent content = msg == null ? null : msg.getContent();
        if (content == null) {
            return;
        }
        // The compact skin uses the PC system-message color; every other skin uses white. The same
        // color goes to both views.
        int color = textView.getResources().getColor(isCompact
                ? R.color.fa_pc_liveroom_chatlist_system_textcolor : R.color.fa_white);
        titleView.setTextColor(color);
        textView.setTextColor(color);
        // Only the content is resized, to mapSizeLevel(14, isPC) in dip. The title keeps the size
        // from its layout.
        textView.setTextSize(1, ChatMessageAdapter.mapSizeLevel(14, isPC));
        titleView.setText(content.getTitle());
        textView.setText(content.getContent());
    }
}
