/*
 * Builds the requests that fetch a star's intimacy list: the common list as a GET and the AR-live
 * list as a POST, each to its own configured endpoint. Both send the same parameters (current
 * time, star id, app id, and the logged-in user's token and id) and return the raw response
 * through a NetworkCallback. Each falls back to a fixed address when the config manager yields no
 * URL.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class IntimacyListProtocol extends BaseHttpProtocol {
    public IntimacyListProtocol(Context context) {
        super(context);
    }

    /**
     * A JSONException while filling the parameters is only logged, so the request still goes out
     * with the fields set before the failure.
     */
    public void requestIntimacyList(long starKugouId, NetworkCallback networkCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("timeStamp", System.currentTimeMillis());
            params.put("starKugouId", starKugouId);
            params.put("appId", AppConstants.APP_ID);
            params.put("token", LoginUser.getToken());
            params.put("kugouId", LoginUser.getKugouId());
        } catch (JSONException e) {
            Logger.e("IntimacyListProtocol", e.getMessage());
        }
        String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.intimacyFindListByStar);
        Logger.d("IntimacyListProtocol", "url:" + url);
        if (TextUtils.isEmpty(url)) {
            url = "https://service1.example/platform/star/intimacy/findListByStarKugouId";
        }
        requestGet(url, params, networkCallback);
    }

    /** The star's own intimacy list: the same request, for the star's kugou id. */
    public void requestStarIntimacyList(long starKugouId, NetworkCallback networkCallback) {
        requestIntimacyList(starKugouId, networkCallback);
    }

    /**
     * Differs from requestIntimacyList only in its URL key, its fallback address and its use of
     * POST instead of GET; the parameter set is identical.
     */
    public void requestArLiveIntimacyList(long starKugouId, NetworkCallback networkCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("timeStamp", System.currentTimeMillis());
            params.put("starKugouId", starKugouId);
            params.put("appId", AppConstants.APP_ID);
            params.put("token", LoginUser.getToken());
            params.put("kugouId", LoginUser.getKugouId());
        } catch (JSONException e) {
            Logger.e("IntimacyListProtocol", e.getMessage());
        }
        String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.intimacyArliveFindListByStar);
        Logger.d("IntimacyListProtocol", "url:" + url);
        if (TextUtils.isEmpty(url)) {
            url = "https://service.example/platform/intimacyLevel/intimacy/arLive/findListByStarKugouId";
        }
        requestPost(url, params, networkCallback);
    }
}
