package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Asks for a room's info before entering it; the answer is parsed into the callback's entity.
 * mobile is 1 for a mobile room, 0 for a PC one.
 */
public class PcRoomEnterRequest {

    private final Context context;

    public PcRoomEnterRequest(Context context) {
        this.context = context;
    }

    public <T> void request(int roomId, int mobile, RequestCallback<T> callback) {
        HttpClientFactory.createRequest()
                .url("https://show.example/mfx-rt-show/mo/room/enterInfo")
                .get()
                .param("roomId", roomId)
                .param("mobile", mobile)
                .execute(callback);
    }
}
