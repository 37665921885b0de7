/*
 * Requests the splash pictures for later starts. request sends the session's ids, the platform,
 * the device and, when there is a context, the screen size in pixels, then reads the answer into a
 * SplashPageEntity for a raw RequestCallback. The answer's status is checked only when the field
 * is present, and parse failures become onFail(-1, "bad splash page"). Network failures and
 * onFinish are forwarded unchanged, and each handler does nothing when the callback is null.
 */
package com.zaltatro.fanxing.core.protocol.splash;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.splash.entity.SplashPageEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The splash images that the app may show at its next starts. The answer's "data" (or the answer
 * itself) is read as a SplashPageEntity and handed to the callback; a refusal reaches onFail with
 * the server's error code.
 */
public class SplashPageProtocol extends CoreProtocol {
    private static final String PATH = "/fanxing/splash/cache";

    public SplashPageProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        // Hands the base class FxUrlKeys.splashCache as this request's config key.
        return FxUrlKeys.splashCache;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(final RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("pid", UserSession.getPid());
            params.put("token", UserSession.getToken());
            params.put("platform", AppActivities.getPlatformId());
            params.put("device", AppActivities.getDevice());
            // Width and height are sent only when the context is non-null; without one, the
            // request carries no screen size.
            if (mContext != null) {
                params.put("width", mContext.getResources().getDisplayMetrics().widthPixels);
                params.put("height", mContext.getResources().getDisplayMetrics().heightPixels);
            }
        } catch (JSONException e) {
            // Plain values.
        }
        request(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                if (callback == null) {
                    return;
                }
                JSONObject answer = toJson(text);
                if (answer == null) {
                    callback.onFail(-1, "bad splash page");
                    return;
                }
                // An answer without "status" is taken as a success, so both wrapped and bare
                // answers parse; only a status other than 1 is a refusal. For example,
                // {"status":0,"errorcode":5} gives onFail(5, "").
                if (answer.has("status") && answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                    return;
                }
                JSONObject data = answer.optJSONObject("data");
                try {
                    // With no data object, the whole answer is read, status field included. Gson's
                    // runtime exceptions are caught and reported as -1.
                    callback.onSuccess(new Gson().fromJson((data != null ? data : answer).toString(), SplashPageEntity.class));
                } catch (RuntimeException e) {
                    callback.onFail(-1, "bad splash page");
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
     * Null, empty or non-JSON text gives null, which onSuccess turns into onFail(-1, "bad splash
     * page").
     */
    private static JSONObject toJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
