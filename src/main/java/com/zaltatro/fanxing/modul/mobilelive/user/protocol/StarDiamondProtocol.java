package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.callback.StringCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the star diamond privilege requests: the parameters go to a path on the app's server,
 * whose answer is {"status":1,"data":{...}}. The callback gets the data as text, a refusal its
 * errorcode and msg.
 */
abstract class StarDiamondProtocol extends BaseHttpProtocol {

    StarDiamondProtocol(Context context) {
        super(context);
    }

    protected void send(String path, JSONObject params, final StringCallback callback) {
        requestPost(path, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                CoreProtocol.readAnswer(response, callback::onFail,
                        data -> callback.onSuccess(data != null ? data.toString() : "{}"));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    protected static JSONObject params(long kugouId) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
