/*
 * Posts a delete request whose only parameter carries the caller's JSON string as one value.
 */
package com.zaltatro.fanxing.shortvideo.opus.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class OpusDeleteRequest extends BaseProtocol {
    public OpusDeleteRequest(Context context) {
        super(context);
    }

    /**
     * The string is sent as it is, not parsed; unlike the list requests, the post still goes out
     * if put throws, with whatever params then hold.
     */
    public void deleteOpus(String jsonString, RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("opus_del_json", jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setNeedBaseUrl(false);
        requestPost("http://acshow.example/mfx-shortvideo/user/my-videos/delete", params, callback);
    }

    /**
     * Supplies the config key that the base protocol uses for this request.
     */
    @Override
    protected FxConfigKey getFxConfigKey() {
        return HttpParams2.KEY_OPUS_DELETE;
    }
}
