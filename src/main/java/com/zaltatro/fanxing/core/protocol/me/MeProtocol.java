package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Base of the "me" pages' protocols: the parameters go to a path on the app's server, whose
 * answer is {"status":1,"data":...}, or a refusal with "errorcode" and "msg".
 */
abstract class MeProtocol extends CoreProtocol {

    MeProtocol(Context context) {
        super(context, false, true);
    }

    /** Hands the answer's data (the answer itself when it has none) to onData, a refusal to the callback. */
    protected void send(String path, JSONObject params, final RequestCallback<?> callback, final DataHandler onData) {
        requestPost(path, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer = null;
                if (!TextUtils.isEmpty(text)) {
                    try {
                        answer = new JSONObject(text);
                    } catch (JSONException e) {
                        answer = null;
                    }
                }
                if (answer == null) {
                    callback.onFail(-1, "");
                } else if (answer.has("status") && answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                } else {
                    JSONObject data = answer.optJSONObject("data");
                    onData.onData(data != null ? data : answer);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    /** A page of a list: data's "list" as the given type, and its "total" (the list's size when absent). */
    protected <T> void sendForList(String path, JSONObject params, final Class<T> type, final ListCallback<T> callback) {
        send(path, params, callback, new DataHandler() {
            @Override
            public void onData(JSONObject data) {
                JSONArray array = data.optJSONArray("list");
                List<T> list = GsonUtil.parseList(array != null ? array : new JSONArray(), type);
                callback.onSuccess(data.optInt("total", list.size()), list);
            }
        });
    }

    interface DataHandler {
        void onData(JSONObject data);
    }
}
