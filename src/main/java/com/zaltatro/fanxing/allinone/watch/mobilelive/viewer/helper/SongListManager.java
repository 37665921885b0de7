package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.TabOpenEvent;

/**
 * Orders a song of a star's list: opens the song dialog's order tab (107), which shows the price
 * and sends the order.
 */
public class SongListManager {
    public static final SongListManager INSTANCE = new SongListManager();

    private SongListManager() {
    }

    /** A price of 0 or less makes the order tab ask for the price. */
    public void orderSong(Activity activity, long roomId, long starKugouId, long songId, String songName,
                          String singerName, long price, String hash, long redCoin) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("pick_song_type", 1);
        bundle.putLong("pick_song_id", songId);
        bundle.putInt("pick_song_price", (int) price);
        bundle.putString("pick_song_name", songName);
        bundle.putString("pick_song_hash", hash);
        bundle.putString("pick_song_singer_name", singerName);
        bundle.putLong("room_id", roomId);
        bundle.putLong("star_kugou_id", starKugouId);
        EventBus2.getDefault().post(new TabOpenEvent(107, true, bundle));
    }
}
