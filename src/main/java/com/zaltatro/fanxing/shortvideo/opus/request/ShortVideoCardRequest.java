/*
 * Fetches a short video card for one user with a GET request whose only parameter is kugouId.
 */
package com.zaltatro.fanxing.shortvideo.opus.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoCardRequest extends BaseHttpRequest {

    public ShortVideoCardRequest(Context context) {
        super(context);
    }

    /**
     * setNeedBaseUrl(false) comes before requestGet, which gets a full address. A JSONException
     * prints its trace and skips the request, leaving the callback uncalled.
     */
    public void requestShortVideoCard(long kugouId, NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            setNeedBaseUrl(false);
            requestGet("https://fx1.service.example/fxservice/offline_content/chooseStar/getShortVideoCard", params, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the config key that the base request class uses for this call.
     */
    @Override
    protected FxConfigKey getConfigKey() {
        return HttpParams2.KEY_SHORT_VIDEO_CARD;
    }
}
