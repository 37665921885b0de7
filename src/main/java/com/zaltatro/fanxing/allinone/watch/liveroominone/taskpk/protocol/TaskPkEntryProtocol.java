package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.protocol;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which task PK entries the star's PK dialog offers: the answer is
 * {"status":1,"data":{"showSinglePk":..,"showMultiPk":..}}; the callback gets the data as text,
 * a refusal its errorcode and msg.
 */
public class TaskPkEntryProtocol {

    public static final TaskPkEntryProtocol INSTANCE = new TaskPkEntryProtocol();

    private TaskPkEntryProtocol() {
    }

    public void requestEntryConfig(final StringCallback callback) {
        BaseHttpProtocol protocol = new BaseHttpProtocol(BaseContextHolder.getContext());
        protocol.requestGet("/mfx/taskpk/star/entryConfig", null, new BaseHttpProtocol.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject answer;
                try {
                    answer = new JSONObject(TextUtils.isEmpty(response) ? "{}" : response);
                } catch (JSONException e) {
                    callback.onFail(-1, "");
                    return;
                }
                if (answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                    return;
                }
                JSONObject data = answer.optJSONObject("data");
                callback.onSuccess(data != null ? data.toString() : "{}");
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
}
