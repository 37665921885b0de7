/*
 * Keeps the current song of each room by room id; fetch fills the map and getSong reads it. fetch
 * joins the positive room ids into one comma-separated parameter and sends one GET with the list's
 * cid. On a successful answer it stores each entry under its room id and tells the listener. reset
 * bumps a generation counter and clears the map, so answers to requests sent before the reset are
 * dropped. Failures are ignored, so those rooms stay unfetched and a later request asks for them
 * again.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.ISong;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomSongEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the rooms of a list sing or play now, by room id (answer {"ret":0,"data":[{roomId, songName,
 * ...}]}).
 */
public class SongNameHelper extends SongHelper {
    private final Map<Integer, ISong> songs = new ConcurrentHashMap<>();
    /**
     * Counts resets. Each request records the value when sent, and its answer is kept only if the
     * value still matches: a request sent at 2 whose answer arrives after a reset made it 3 is
     * ignored.
     */
    private volatile int generation;

    public SongNameHelper(Context context, SongEventListener listener, int cid) {
        super(context, listener, cid);
    }

    /** Null until the room's song has been fetched. */
    public ISong getSong(int roomId) {
        return songs.get(roomId);
    }

    @Override
    public void reset() {
        generation++;
        songs.clear();
    }

    @Override
    protected boolean isFetched(PendingRoom room) {
        // A room counts as fetched once an answer stored an entry under its id; the id is narrowed
        // to int to match the map's keys.
        return songs.containsKey((int) room.roomId);
    }

    @Override
    protected void fetch(List<PendingRoom> rooms) {
        StringBuilder roomIds = new StringBuilder();
        for (PendingRoom room : rooms) {
            if (room.roomId > 0) {
                // Ids of 0 or below are skipped, so rooms 12, 0, 34 give "12,34"; if none is
                // positive, nothing is sent.
                roomIds.append(roomIds.length() > 0 ? "," : "").append(room.roomId);
            }
        }
        if (roomIds.length() == 0) {
            return;
        }
        final int requestGeneration = generation;
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/room/songNames")
                .param("roomIds", roomIds.toString())
                .param("cid", cid)
                .execute(new NetCallback<PhpRetEntity<List<RoomSongEntity>>>() {
                    @Override
                    public void onSuccess(NetResponse<PhpRetEntity<List<RoomSongEntity>>> response) {
                        // Answers to a request sent before the latest reset, such as one made by a
                        // cid change, are dropped so the old tab's songs don't come back.
                        if (requestGeneration != generation) {
                            return;
                        }
                        // A missing body or data, or a non-zero ret, leaves the map unchanged and
                        // the listener unnotified.
                        if (response == null || response.body == null || response.body.ret != 0 || response.body.data == null) {
                            return;
                        }
                        for (RoomSongEntity song : response.body.data) {
                            if (song != null && song.getRoomId() > 0) {
                                // An entry replaces the older one for the same room. Rooms that
                                // were asked for but are absent from the answer keep their old
                                // entry, or stay unfetched.
                                songs.put(song.getRoomId(), song);
                            }
                        }
                        // release nulls the listener, so an answer that arrives after release is
                        // stored but reported to no one.
                        if (listener != null) {
                            listener.onSongChangeEvent();
                        }
                    }

                    @Override
                    public void onFailure(NetResponse<PhpRetEntity<List<RoomSongEntity>>> response) {
                    }
                });
    }
}
