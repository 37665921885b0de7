/*
 * Base for account requests that post a JSON body to a fixed URL. A subclass builds a parameter
 * map and calls send. send calls buildEntity to add the common fields and serialize them, asks
 * getConfigUrl for the address using the stored configKey, and posts on sCacheExecutor. UiCallback
 * passes the result to a ResponseListener through the UI handler.
 */
package com.zaltatro.fanxing.common.rcv.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.BaseUserProtocol;
import com.zaltatro.fanxing.common.rcv.sign.SignHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public abstract class SignedRequest extends BaseUserProtocol {
    /**
     * Passed unchanged to getConfigUrl. MobileLoginRequest, OpenPlatformBindRequest,
     * VerifyCodeRequest and VerifyUserInfoRequest pass null, and their getConfigUrl ignores it.
     */
    private FxConfigKey configKey;
    /**
     * Seconds since the epoch, -1 until getClientTime first runs.
     */
    private long clientTimeCache = -1;

    public SignedRequest(Context context, FxConfigKey configKey) {
        super(context);
        this.configKey = configKey;
    }

    /**
     * Null params become a fresh map; otherwise the caller's map is changed in place. Returns null
     * if UTF-8 is rejected, and send then posts that null entity.
     */
    protected HttpEntity buildEntity(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        int version = getVersion();
        String mid = getFxDeviceId();
        params.put("appid", appId);
        params.put("clientver", version <= 1 ? 0 : version);
        params.put("timestamp", getClientTime());
        params.put("mid", TextUtils.isEmpty(mid) ? "-" : mid);
        params.put("userid", UserSession.getKugouId());
        // Must stay last, because the sign is computed over appid, clientver, timestamp, mid,
        // userid and the caller's own entries as they stand here, so a field put after it would
        // not be covered.
        params.put("sign", SignHelper.sign(params, isMicLinked));

        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(toJsonString(params), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringEntity;
    }

    protected void send(Map<String, Object> params, ResponseListener listener) {
        // The body is built on the caller's thread; only the HTTP post moves to the executor.
        final HttpEntity entity = buildEntity(params);
        final String url = getConfigUrl(configKey);
        sendAsync(url, entity, listener);
    }

    private void sendAsync(final String url, final HttpEntity entity, final ResponseListener listener) {
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The post runs on an executor thread, so UiCallback has to hand results back to
                // the UI handler before calling the listener.
                HttpRequestHelper.post(null, url, entity, "application/json", new UiCallback(listener));
            }
        });
    }

    // Seconds; computed once and reused for this request instance.
    @Override
    protected long getClientTime() {
        // For example, a reading of 86,400,123 ms stores 86,400, and later calls return it, so
        // repeated sends on one instance reuse the same timestamp.
        if (clientTimeCache > 0) {
            return clientTimeCache;
        }
        return clientTimeCache = Calendar.getInstance(Locale.CHINA).getTimeInMillis() / 1000;
    }

    /**
     * errorDetail is null except when onFailureDetail supplied it. The input checks in the
     * subclasses call onFailure directly, without the UI handler.
     */
    public abstract static class ResponseListener {
        public abstract void onSuccess(JSONObject response);

        public abstract void onFailure(int errorCode, String errorMessage, String errorDetail);
    }

    // Forwards network results to the listener on the UI thread.
    static class UiCallback extends BaseUserProtocol.Callback {
        private ResponseListener listener;

        UiCallback(ResponseListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onSuccess(final JSONObject json) {
            // A null listener drops the result; otherwise each result is posted so the listener
            // runs on the UI handler's thread.
            if (listener != null) {
                BaseHttpProtocol.sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(json);
                    }
                });
            }
        }

        @Override
        protected void onFailure(final Integer code, final String message) {
            if (listener != null) {
                BaseHttpProtocol.sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Plain failures pass null as errorDetail.
                        listener.onFailure(code, message, null);
                    }
                });
            }
        }

        @Override
        protected void onFailureDetail(final Integer code, final String message, final String detailMessage) {
            if (listener != null) {
                BaseHttpProtocol.sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(code, message, detailMessage);
                    }
                });
            }
        }
    }
}
