package com.zaltatro.fanxing.allinone.watch.kickban.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.network.NetworkAdapter;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.kickban.param.GagParam;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NetworkDelegate;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Gags a user of a room (a room manager's action): the user, the room and its star; the answer's
 * text goes to the callback. The path is the one of the user card's gag (AdminActionHelper).
 */
public class GagProtocol {

    /** The caller's second argument: nothing in the tree gives its meaning, so it is not sent. */
    public GagProtocol(Context context, int type) {
    }

    public void request(GagParam param, RequestCallback2 callback) {
        HttpClientFactory.create().url("https://api.example/platform/room/manage/gag")
                .post()
                .param("roomId", Integer.valueOf(param.getRoomId()))
                .param("starKugouId", Long.valueOf(param.getStarKugouId()))
                .param("kugouId", Long.valueOf(param.getKugouId()))
                .request(callback);
    }

    /** The network layer that sends the request. */
    public NetworkAdapter getRequestProtocol() {
        return NetworkDelegate.getInstance();
    }
}
