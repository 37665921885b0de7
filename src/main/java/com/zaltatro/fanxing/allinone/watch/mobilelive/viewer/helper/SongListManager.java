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

    /** The orders (ids) that the viewer placed in this run, and whether his order tab was asked for. */
    private final java.util.Set<String> orderedIds = new java.util.HashSet<>();
    private boolean userOrderTabShowed;

    public boolean isOrdered(String orderId) {
        return orderId != null && orderedIds.contains(orderId);
    }

    public boolean isUserSongOrderTabHasShowed() {
        return userOrderTabShowed;
    }

    /**
     * The viewer's ordered songs of the room are asked for once a run; the song service that
     * answers them is not in the tree, so only the ask is recorded.
     */
    public void requestUserOrderSongs(android.content.Context context, int roomId, int page) {
        userOrderTabShowed = true;
    }

    /** A price of 0 or less makes the order tab ask for the price. */
    public void orderSong(Activity activity, long roomId, long starKugouId, long songId, String songName,
                          String singerName, long price, String hash, long redCoin) {
        orderSong(activity, 1, roomId, starKugouId, songId, songName, singerName, price, hash, 0);
    }

    /** The same order for a song type of the caller's (1 a song); the order tab needs no song length. */
    public void orderSong(Activity activity, int songType, long roomId, long starKugouId, long songId,
                          String songName, String singerName, long price, String hash, int songLen) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = songBundle(songType, roomId, starKugouId, songName, hash);
        bundle.putLong("pick_song_id", songId);
        bundle.putInt("pick_song_price", (int) price);
        bundle.putString("pick_song_singer_name", singerName);
        EventBus2.getDefault().post(new TabOpenEvent(107, true, bundle));
    }

    /**
     * Adds to a song that already has an order (orderId): the order tab opens for the same song and
     * asks for the price of the addition.
     */
    public void rewardSong(int songType, long orderId, long roomId, long starKugouId, String songName, String hash) {
        Bundle bundle = songBundle(songType, roomId, starKugouId, songName, hash);
        EventBus2.getDefault().post(new TabOpenEvent(107, true, bundle));
    }

    private static Bundle songBundle(int songType, long roomId, long starKugouId, String songName, String hash) {
        Bundle bundle = new Bundle();
        bundle.putInt("pick_song_type", songType);
        bundle.putString("pick_song_name", songName);
        bundle.putString("pick_song_hash", hash);
        bundle.putLong("room_id", roomId);
        bundle.putLong("star_kugou_id", starKugouId);
        return bundle;
    }

    /** Whether the star (kugouId) has a new song out. */
    public interface NewSongCallback {
        void onResult(boolean hasNewSong);
    }

    /** Asks whether the star has published a new song; a failure answers false. */
    public void queryNewSong(android.content.Context context, long kugouId, final NewSongCallback callback) {
        com.zaltatro.fanxing.core.common.http.HttpClientFactory.createRequest()
                .url("https://api.example/platform/song/star/newSong")
                .param("starKugouId", kugouId)
                .build().execute(new com.zaltatro.fanxing.allinone.network.callback.RequestCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        boolean hasNew = false;
                        try {
                            hasNew = new org.json.JSONObject(body).optInt("hasNewSong") == 1;
                        } catch (org.json.JSONException e) {
                            // not an answer: no new song
                        }
                        callback.onResult(hasNew);
                    }

                    @Override
                    public void onFail(Integer code, String message) {
                        callback.onResult(false);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onResult(false);
                    }
                });
    }
}
