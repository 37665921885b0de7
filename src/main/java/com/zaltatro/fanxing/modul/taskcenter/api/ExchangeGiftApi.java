/*
 * Sends a gift exchange request to EXCHANGE_GIFT and passes the parsed
 * TaskGoldMallExchangeGiftResult to the callback. The request carries the item id and count, the
 * user pid, the app id, a session id keyed by this class and the current live room id.
 */
package com.zaltatro.fanxing.modul.taskcenter.api;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.utils.SessionIdUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.taskcenter.entity.TaskGoldMallExchangeGiftResult;

import java.util.HashMap;

public class ExchangeGiftApi {
    public void exchangeGift(long id, int i, NetworkCallbacks.NetworkCallback<TaskGoldMallExchangeGiftResult> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // id and i (sent as "num") are passed unchecked, so zero or negative values reach the
        // server as given.
        map.put("id", id);
        map.put("num", i);
        // The pid comes from UserSession here, not from PlatformInfo as in the sign and coin
        // requests.
        map.put("pid", UserSession.getPid());
        map.put("appid", FanxingAppFacade.getAppId());
        map.put("sessionId", SessionIdUtils.getSessionId(getClass()));
        map.put("roomId", LiveRoomConfig.getRoomId());
        HttpClientFactory.create().setMode(0).setApiPath(ApiPaths.EXCHANGE_GIFT).prepare()
                .addParams(map).executeForEntity(callback);
    }
}
