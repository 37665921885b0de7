package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SocketDataInfo;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Asks for the room's socket servers, with the room's limit state, before the room connects.
 * mobile is 1 for a mobile room, 0 for a PC one. With useCachedSocket the room's last answer is
 * given back when no answer comes.
 */
public class RoomSocketRequest {

    private final Context context;

    public RoomSocketRequest(Context context) {
        this.context = context;
    }

    public void request(int roomId, int mobile, String spKey, int consumeType, boolean useCachedSocket, String source,
                        String fromCid, RequestCallback<SocketDataInfo> callback) {
        HttpClientFactory.createRequest()
                .url("https://show.example/mfx-rt-show/mo/room/socketInfo")
                .get()
                .param("roomId", roomId)
                .param("mobile", mobile)
                .param("spKey", spKey)
                .param("consumeType", consumeType)
                .param("source", source)
                .param("fromCid", fromCid)
                .cacheMode(useCachedSocket ? 1 : 0)
                .setCacheKey("room_socket_" + roomId + "_" + mobile)
                .execute(callback);
    }
}
