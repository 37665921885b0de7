/*
 * Sends the logged-in user's id and token, plus the app id, platform and version, as a JSON body
 * in a POST to the video rank list. The answer goes straight to the caller's callback. The private
 * constructor leaves the static request as the only entry point.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.mainframe.entity.HotDynamicEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The short video rank: hot videos in rank order, from the offline content service's video rank
 * list (answer {"hasNext":0,"list":[...]}, the hot list's entries).
 */
public class ShortVideoRankProtocol {

    private ShortVideoRankProtocol() {
    }

    public static void request(RequestCallback<HotDynamicEntity> callback) {
        JSONObject params = new JSONObject();
        // A put that throws is only logged. The request still goes out with the keys that were put
        // before the failure, so the server may get a body with some fields missing.
        try {
            params.put("kugouId", LoginUser.getKugouId());
            params.put("token", LoginUser.getToken());
            params.put("appid", AppActivities.getAppId());
            params.put("platform", AppActivities.getPlatform());
            params.put("version", AppContext.getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new builder is made on each call, so the session values above are read again every
        // time request runs.
        HttpRequestBuilder.create()
                .url("https://service.example/offline_content/video/rank_list")
                .post()
                .params(params)
                .urlKey(FxUrlKeys.offlineVideoRankList)
                .execute(callback);
    }
}
