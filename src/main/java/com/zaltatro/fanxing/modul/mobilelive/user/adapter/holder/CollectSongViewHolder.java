/*
 * Shows a song-collect chat row whose text the caller has already built.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.BaseMsgHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatMessageAdapter;

/**
 * 收藏歌曲消息 (row 80 of the star's chat list): the adapter builds the text.
 */
public class CollectSongViewHolder extends BaseMsgHolder {

    public CollectSongViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
    }

    public void bindCollectSong(ChatMessageAdapter adapter, String text, boolean isPC) {
        // Size is in dip from mapSizeLevel(14, isPC). The given text is set as it is, with no null
        // check.
        textView.setTextSize(1, ChatMessageAdapter.mapSizeLevel(14, isPC));
        textView.setText(text);
    }
}
