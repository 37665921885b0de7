package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the dynamic requests that answer a BeanFanCallback: status 1 hands the answer's data on
 * as text with the server's time, another status the server's error; no answer at all is
 * onStart, which the callers treat as the network being down.
 */
public abstract class BeanFanProtocol extends BaseRequestProtocol {

    public BeanFanProtocol(Context context) {
        super(context);
    }

    protected static ResponseCallback answerTo(final BeanFanCallback callback) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("status") != 1) {
                        callback.onError(json.optInt("errorcode"), json.optString("msg"));
                        return;
                    }
                    Object data = json.opt("data");
                    callback.onResult(data == null || data == JSONObject.NULL ? null : data.toString(),
                            json.optLong("servertime", System.currentTimeMillis()));
                } catch (JSONException e) {
                    callback.onError(200001, "");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode == null ? -1 : errorCode, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        };
    }
}
