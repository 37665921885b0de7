/*
 * Posts the logged-in user's query for their guard of one star and turns the JSON answer into
 * callback calls. Both requestDetail overloads end in the BeanFanCallback one. answerTo maps
 * success, refusal, unparseable text and transport failure onto onResult or onError, and
 * LittleGuardDetailProtocol reuses it.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.guard;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.protocol.BeanFanProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 守护详情：查询当前用户对某主播的守护，答复的 data 交给回调解析（GuardDetailEntity），附服务器时间。
 */
public class GuardDetailProtocol extends BaseRequestProtocol {

    public GuardDetailProtocol(Context context) {
        super(context);
    }

    /** cache: whether a kept answer may serve; this layer keeps none, so each query goes out. */
    public void requestDetail(boolean cache, long starKugouId, BeanFanCallback callback) {
        // Starts from the base class's login params and adds only the star's id; if the put fails,
        // the query still goes out without it.
        JSONObject params = getLoginParams();
        try {
            params.put("starKugouId", starKugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/fxsdk/guard/detail", params, answerTo(callback));
    }

    /**
     * Wraps the typed callback with BeanFanProtocol.adapt, so both overloads share one request
     * path.
     */
    public <T> void requestDetail(boolean cache, long starKugouId, BeanFanProtocol.ResultCallback<T> callback) {
        requestDetail(cache, starKugouId, BeanFanProtocol.adapt(callback));
    }

    /** Hands the answer's data on as text with the server's time, or the server's error. */
    static ResponseCallback answerTo(final BeanFanCallback callback) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // With no callback, the answer is dropped unread.
                if (callback == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // Any status other than 1 counts as a refusal, including a missing one (optInt
                    // gives 0), and its errorcode and msg are passed on.
                    if (json.optInt("status") != 1) {
                        callback.onError(json.optInt("errorcode"), json.optString("msg"));
                        return;
                    }
                    JSONObject data = json.optJSONObject("data");
                    // For {"status":1,"data":{"a":1},"servertime":5} the callback gets the text
                    // {"a":1} and 5. With no servertime it gets the device clock, and with no data
                    // object it gets null text.
                    callback.onResult(data == null ? null : data.toString(), json.optLong("servertime", System.currentTimeMillis()));
                } catch (JSONException e) {
                    // An answer that is not a JSON object is reported as code 200001 with an empty
                    // message.
                    callback.onError(200001, "");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    // A missing error code becomes -1, the same code a network error reports.
                    callback.onError(errorCode == null ? -1 : errorCode, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onError(-1, "网络异常");
                }
            }
        };
    }
}
