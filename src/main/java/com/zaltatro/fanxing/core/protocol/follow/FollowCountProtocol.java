/*
 * Sends the logged-in user's id and reduces the answer to a count string for the callback.
 * readCount accepts {"data":{"count":n}}, {"data":n}, or a body that is not JSON at all, which is
 * passed on trimmed. Any other shape fails with code -1. Failures, network errors and onFinish are
 * forwarded whenever a callback is given.
 */
package com.zaltatro.fanxing.core.protocol.follow;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many of the stars that the user follows are live now. The count ("data", or "data"'s
 * "count") goes to the callback as text.
 */
public class FollowCountProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/focus/arliveFollowCount";

    public FollowCountProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.showFocusArliveFollowCount;
    }

    public void request(final RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            // The id comes from the current session at call time, so the count is always that of
            // whoever is logged in when request runs.
            params.put("kugouId", UserSession.getKugouId());
        } catch (JSONException e) {
            // A plain number.
        }
        request(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                if (callback == null) {
                    return;
                }
                String count = readCount(text);
                if (count != null) {
                    callback.onSuccess(count);
                } else {
                    callback.onFail(-1, "bad follow count");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Examples: {"data":{"count":3}} gives "3", {"data":5} gives "5", and a bare body of " 7 "
     * gives "7" because it is not JSON. {"data":{}} or an object without "data" gives null, which
     * the caller reports as a failure.
     */
    static String readCount(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject answer = new JSONObject(text);
            JSONObject data = answer.optJSONObject("data");
            if (data != null) {
                // optInt turns a count that is not a number into 0, so {"count":"x"} reports "0"
                // instead of failing.
                return data.has("count") ? String.valueOf(data.optInt("count")) : null;
            }
            return answer.has("data") ? String.valueOf(answer.optInt("data")) : null;
        } catch (JSONException e) {
            return text.trim();
        }
    }
}
