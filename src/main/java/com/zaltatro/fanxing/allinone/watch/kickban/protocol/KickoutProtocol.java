package com.zaltatro.fanxing.allinone.watch.kickban.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.network.NetworkAdapter;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.kickban.entity.KickRequest;
import com.zaltatro.fanxing.allinone.watch.kickban.param.KickoutParam;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NetworkDelegate;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * Kicks a user out of a room (a room manager's action): the user, the room and its star; the answer's
 * text goes to the callback. The path is the one of the user card's kick-out (AdminActionHelper).
 */
public class KickoutProtocol {

    /** The caller's second argument: nothing in the tree gives its meaning, so it is not sent. */
    public KickoutProtocol(Context context, int type) {
    }

    public void request(KickoutParam param, RequestCallback2 callback) {
        RequestAgent request = HttpClientFactory.create().url("https://api.example/platform/room/manage/kickout")
                .configKey(FxUrlKeys.roomKickOut)
                .post()
                .param("roomId", Integer.valueOf(param.getRoomId()))
                .param("starKugouId", Long.valueOf(param.getStarKugouId()))
                .param("kugouId", Long.valueOf(param.getKugouId()));
        if (param instanceof KickRequest) {
            // The user panel's kick names the users by their user ids, with its kind of kick.
            KickRequest kick = (KickRequest) param;
            request.param("userId", kick.getUserId())
                    .param("starUserId", Long.valueOf(kick.getStarUserId()))
                    .param("kickType", Integer.valueOf(kick.getKickType()));
        }
        request.request(callback);
    }

    /** The network layer that sends the request. */
    public NetworkAdapter getRequestProtocol() {
        return NetworkDelegate.getInstance();
    }
}
