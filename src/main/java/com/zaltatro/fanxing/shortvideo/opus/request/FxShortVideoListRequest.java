/*
 * Fetches one page of a user's short videos with a GET request, filtered by a main state flag and
 * by a status value sent as type.
 */
package com.zaltatro.fanxing.shortvideo.opus.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FxShortVideoListRequest extends BaseHttpRequest {

    public FxShortVideoListRequest(Context context) {
        super(context);
    }

    /**
     * Pages hold 20 entries, and mainState is sent as 1 or 0. setNeedBaseUrl(false) is called
     * before requestGet, which is given a full address. If any put throws, the trace is printed
     * and no request is made, so the callback is never called.
     */
    public void requestFxShortVideoList(long kugouId, boolean mainState, int currentPage, int status, NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", currentPage);
            params.put("size", 20);
            params.put("kugouId", kugouId);
            params.put("main_state", mainState ? 1 : 0);
            params.put("type", status);
            setNeedBaseUrl(false);
            requestGet("https://fx.service.example/shortvideo/mfx-shortvideo/user/shortvideo/fx", params, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return HttpParams2.KEY_USER_FX_SHORT_VIDEO;
    }
}
