/*
 * One lazily created shared instance sends add or remove requests carrying the song's mixSongId
 * and hash. Every request that is sent ends in exactly one event, whether it is accepted, refused
 * or lost to a network error. success is true only for an answer whose "status" is 1. A song
 * rejected before sending produces no event at all.
 */
package com.zaltatro.fanxing.modul.mobilelive.songsheet;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.FxSong;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a song to the user's favourite song sheet or takes it out. The result goes out as a
 * CloudMusicEvent with the song's hash, so every list that shows the song updates its state.
 */
public class SongSheetFavoriteHelper {

    private static final String PATH_ADD = "/mfx/songsheet/favorite/add";
    private static final String PATH_REMOVE = "/mfx/songsheet/favorite/remove";

    /**
     * volatile makes sure that a thread which sees a non-null value in getInstance's
     * double-checked lock also sees a fully constructed object.
     */
    private static volatile SongSheetFavoriteHelper instance;

    public static SongSheetFavoriteHelper getInstance() {
        if (instance == null) {
            synchronized (SongSheetFavoriteHelper.class) {
                if (instance == null) {
                    instance = new SongSheetFavoriteHelper();
                }
            }
        }
        return instance;
    }

    public void addFavorite(FxSong song) {
        send(song, true);
    }

    public void removeFavorite(FxSong song) {
        send(song, false);
    }

    private void send(final FxSong song, final boolean collect) {
        // A null song, or a mixSongId of zero or below, returns at once with no request and no
        // event, so listeners waiting on that song hear nothing.
        if (song == null || song.mixSongId <= 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("mixSongId", song.mixSongId);
            params.put("hash", song.hashValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CoreProtocol(LiveDelegateHolder.getDelegate().getApplication(), false, true)
                .requestPost(collect ? PATH_ADD : PATH_REMOVE, params, new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String text) {
                        boolean success;
                        try {
                            // Empty text, text that is not JSON and any status other than 1 all
                            // count as failure: {"status":1} gives success and {"status":0} does
                            // not.
                            success = !TextUtils.isEmpty(text) && new JSONObject(text).optInt("status") == 1;
                        } catch (JSONException e) {
                            success = false;
                        }
                        post(song, collect, success);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        post(song, collect, false);
                    }

                    @Override
                    public void onNetworkError() {
                        post(song, collect, false);
                    }
                });
    }

    private static void post(FxSong song, boolean collect, boolean success) {
        CloudMusicEvent event = new CloudMusicEvent();
        // collected carries the requested direction even on failure, so a receiver must check
        // success before relying on it.
        event.hash = song.hashValue;
        event.collected = collect;
        event.success = success;
        EventBus2.getDefault().post(event);
    }
}
