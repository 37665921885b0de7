/*
 * Fetches the luck gift result for the current user and parses it into
 * TaskGoldLuckGiftResultEntity. It sends the UserSession pid, the app id and a session id keyed by
 * this class to LUCK_GIFT.
 */
package com.zaltatro.fanxing.modul.taskcenter.api;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.utils.SessionIdUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.taskcenter.entity.luckgift.TaskGoldLuckGiftResultEntity;

import java.util.HashMap;

public class LuckGiftApi {

    public void requestLuckGift(NetworkCallbacks.NetworkCallback<TaskGoldLuckGiftResultEntity> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", UserSession.getPid());
        map.put("appid", FanxingAppFacade.getAppId());
        // getClass() keys the session id to the runtime class of this object.
        map.put("sessionId", SessionIdUtils.getSessionId(getClass()));
        HttpClientFactory.create().setMode(0).setApiPath(ApiPaths.LUCK_GIFT).prepare()
                .addParams(map).executeForEntity(callback);
    }
}
