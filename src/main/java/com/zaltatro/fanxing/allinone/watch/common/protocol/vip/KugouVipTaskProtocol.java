/*
 * Asks for the logged-in user's VIP task by sending the session's kugou id to PATH through
 * CoreProtocol. parse then turns the answer text into a KugouVipTaskEntity, using the "data"
 * object when the answer has one and the whole answer otherwise. A parse that yields null reaches
 * the ResponseCallback as a failure with code -1. Server failures and network errors pass through
 * unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.vip;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.kugouvip.entity.KugouVipTaskEntity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's Kugou VIP task; the answer's "data" is read as a KugouVipTaskEntity.
 */
public class KugouVipTaskProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/kugouvip/task";

    public KugouVipTaskProtocol(Context context) {
        super(context);
    }

    public void request(final ResponseCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
        } catch (JSONException e) {
            // A plain number.
        }
        request(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                // parse returns null for empty text, for text that is not a JSON object, and for
                // JSON that Gson cannot map, so all three end as the -1 failure below.
                KugouVipTaskEntity entity = parse(text, KugouVipTaskEntity.class);
                if (entity != null) {
                    callback.onSuccess((BaseResponse) entity);
                } else {
                    callback.onFail(-1, "bad kugou vip task");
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
        });
    }

    /** The answer's "data", or the answer itself, as the given type; null when it is not JSON. */
    public static <T> T parse(String text, Class<T> type) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject answer = new JSONObject(text);
            // For example, {"code":0,"data":{...}} maps only the inner object, while {"a":1} maps
            // the answer as a whole. A "data" value that is not an object counts as absent.
            JSONObject data = answer.optJSONObject("data");
            return new Gson().fromJson((data != null ? data : answer).toString(), type);
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }
}
