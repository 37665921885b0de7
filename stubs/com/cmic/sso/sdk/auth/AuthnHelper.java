// Stand-in for the China Mobile one-tap login SDK (com.cmic.sso, not served by any registry): it has
// no operator gateway to ask, so every number or token request answers a failure; no login is ever done.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    /** The result code of a request that no operator gateway answered. */
    public static final int RESULT_NO_GATEWAY = 200050;
    /** The result code of a request without an app id or key. */
    public static final int RESULT_BAD_PARAMS = 200002;

    private static AuthnHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mOverTime = 8000;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthnHelper();
        }
        return sInstance;
    }

    public void setOverTime(long overTime) {
        mOverTime = overTime;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answer(appId, appKey, listener);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer(appId, appKey, listener);
    }

    private void answer(String appId, String appKey, final TokenListener listener) {
        if (listener == null) {
            return;
        }
        final boolean valid = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("resultCode", valid ? RESULT_NO_GATEWAY : RESULT_BAD_PARAMS);
                    result.put("resultString", valid ? "no operator gateway" : "missing appId or appKey");
                } catch (JSONException e) {
                    // keys and values are plain
                }
                listener.onGetTokenComplete(result);
            }
        });
    }
}
