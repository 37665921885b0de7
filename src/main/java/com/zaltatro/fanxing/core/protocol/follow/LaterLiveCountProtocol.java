/*
 * Sends a user id and reads the answer into a LaterLiveCountEntity for a NetworkCallback. The text
 * goes through parse, which maps "data" when it is an object and otherwise the whole answer. An
 * unreadable answer fails with code -1. Failures, network errors and onFinish are forwarded
 * unchanged, and a null callback makes the request silent.
 */
package com.zaltatro.fanxing.core.protocol.follow;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.modul.livehall.entity.LaterLiveCountEntity;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The followed stars that went live since the user last looked: the answer's "data" is read as a
 * LaterLiveCountEntity and handed to the callback.
 */
public class LaterLiveCountProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/focus/laterLiveCount";

    public LaterLiveCountProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.focusLaterLiveCount;
    }

    public void request(long userId, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The id is the caller's own argument, unlike FollowCountProtocol, which takes it from
            // the session.
            params.put("kugouId", userId);
        } catch (JSONException e) {
            // A plain number.
        }
        request(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                if (callback == null) {
                    return;
                }
                LaterLiveCountEntity entity = parse(text);
                if (entity != null) {
                    callback.onSuccess(entity);
                } else {
                    callback.onFail(-1, "bad later live count");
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
     * Example: {"status":1,"data":{...}} maps the inner object, while {"count":2} has no "data"
     * object and is mapped whole. "status" is not read here, so any JSON object that Gson can map
     * yields an entity.
     */
    static LaterLiveCountEntity parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject answer = new JSONObject(text);
            JSONObject data = answer.optJSONObject("data");
            return new Gson().fromJson((data != null ? data : answer).toString(), LaterLiveCountEntity.class);
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }
}
