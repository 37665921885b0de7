package com.zaltatro.fanxing.modul.mobilelive.user.kucardchat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;

/**
 * A mini game's progress row of the star's chat list (row 106): the game's logo, a title and a
 * button; the adapter's bindGameProgress fills them. It takes the game notice row's layout, which
 * holds the same three views.
 */
public class GameProgressViewHolder extends BaseMsgHolder {
    public ImageView appLogoView;
    public TextView titleView;
    public TextView buttonView;

    public GameProgressViewHolder(View itemView) {
        super(itemView);
        appLogoView = (ImageView) itemView.findViewById(R.id.fx_gameracenotify_icon_imv);
        titleView = (TextView) itemView.findViewById(R.id.fx_gameracenotify_title_txv);
        buttonView = (TextView) itemView.findViewById(R.id.fx_gameracenotify_action_txv);
    }

    public static GameProgressViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fa_liveroom_chat_game_race_notify_msg, parent, false);
        return new GameProgressViewHolder(itemView);
    }
}
