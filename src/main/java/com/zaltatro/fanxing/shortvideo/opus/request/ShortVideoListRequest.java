/*
 * Fetches one page of 20 short videos for a given kugouId with a GET request, sending mainState as
 * main_state 1 or 0.
 */
package com.zaltatro.fanxing.shortvideo.opus.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoListRequest extends BaseHttpRequest {

    public ShortVideoListRequest(Context context) {
        super(context);
    }

    /**
     * Takes the same parameters as FxShortVideoListRequest minus type, and uses the same config
     * key as OpusListRequest; unlike OpusListRequest, the caller passes kugouId and main_state is
     * not inverted. If put throws, no request is sent.
     */
    public void requestShortVideoList(long kugouId, boolean mainState, int currentPage, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", currentPage);
            params.put("size", 20);
            params.put("kugouId", kugouId);
            params.put("main_state", mainState ? 1 : 0);
            setNeedBaseUrl(false);
            requestGet("http://acshow.example/mfx-shortvideo/user/shortvideo", params, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return HttpParams2.KEY_USER_SHORT_VIDEO;
    }
}
