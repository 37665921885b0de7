/*
 * Keeps each song's collect state by hash and sends collect or uncollect requests for the
 * signed-in user. request posts the song's ids with the session's kugou id and token. On success
 * it records 1 or 0 for the hash under the manager's lock, then posts a SongCollectEvent with
 * success true. A failure or network error posts the event with false and leaves the stored state
 * unchanged. getCollectState reads the same map under the same lock.
 */
package com.zaltatro.fanxing.modul.mobilelive.collect;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.SongCollectEvent;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's song collection: collects or uncollects a song, keeps the state known for each hash,
 * and posts a SongCollectEvent with each result.
 */
public class SongCollectManager {
    private static final SongCollectManager INSTANCE = new SongCollectManager();

    private final Map<String, Integer> states = new HashMap<>();

    public static SongCollectManager getInstance() {
        return INSTANCE;
    }

    /** 1 collected, 0 not, -1 not known yet. */
    public synchronized int getCollectState(String hash) {
        // A null hash or a hash with no successful answer yet gives -1; for example, after a
        // successful collect of hash "abc", getCollectState("abc") returns 1 until a successful
        // uncollect stores 0.
        Integer state = hash != null ? states.get(hash) : null;
        return state != null ? state : -1;
    }

    public void collect(DynamicsDetailEntity.DynamicsSong song) {
        request(song, true);
    }

    public void cancelCollect(DynamicsDetailEntity.DynamicsSong song) {
        request(song, false);
    }

    private void request(final DynamicsDetailEntity.DynamicsSong song, final boolean collect) {
        // A song without a hash is dropped with no request and no event, since the hash keys both
        // the state map and the event.
        if (song == null || song.hash == null) {
            return;
        }
        HttpRequestBuilder.create()
                .url(collect ? "https://api.example/cloudmusic/song/collect" : "https://api.example/cloudmusic/song/uncollect")
                .post()
                .param("hash", song.hash)
                .param("audioId", song.audioId)
                .param("albumAudioId", song.albumAudioId)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Locks on the manager itself, the same monitor the synchronized
                        // getCollectState uses, so the map is never written and read at once when
                        // the callback and readers run on different threads.
                        synchronized (SongCollectManager.this) {
                            states.put(song.hash, collect ? 1 : 0);
                        }
                        EventBus2.getDefault().post(new SongCollectEvent(song.hash, collect, true));
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        EventBus2.getDefault().post(new SongCollectEvent(song.hash, collect, false));
                    }

                    @Override
                    public void onNetworkError() {
                        EventBus2.getDefault().post(new SongCollectEvent(song.hash, collect, false));
                    }
                });
    }
}
