package com.zaltatro.fanxing.allinone.watch.common.protocol.user;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback;
import com.zaltatro.fanxing.allinone.common.utils.AESUtils;
import com.zaltatro.fanxing.allinone.common.utils.HashUtils;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.protocol.AppVersionInfo;
import com.zaltatro.fanxing.res.ResourceIds;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the user-service requests (login, account, user info): a JSON body that carries the app's
 * id, version, device and time, a key made from them, and the private fields encrypted in "p";
 * the URL carries a signature of the body. The answer is the service's envelope
 * {"status":1,"error_code":0,"data":...}: status 1 hands data on, anything else the error code.
 */
public class BaseUserProtocol extends BaseHttpProtocol {
    /** The key that private fields are encrypted with when the caller gives none. */
    public static final String DEFAULT_KEY = "fx_user_default";

    /** The app's id on the user service (ThirdTokenRequest sends the same). */
    protected final int appId = 1005;
    /** The app's key on the user service; it goes into each request's key. */
    protected final String appKey = AppConfig.getAppKey();
    /** The app key under the name the account requests use. */
    protected final String isMicLinked = appKey;

    public BaseUserProtocol(Context context) {
        super(context);
    }

    // --- what each request carries ---

    protected int getVersion() {
        return AppVersionInfo.getVersion();
    }

    protected String getAndroidId() {
        return AccountJumpHelper.getAndroidId();
    }

    protected String getFxDeviceId() {
        return AccountJumpHelper.getFxDeviceId();
    }

    /** Seconds. */
    protected long getClientTime() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The URL that the configuration holds for the key, or null. */
    public String getConfigUrl(FxConfigKey configKey) {
        return configKey != null ? FxConfigManager.getInstance().getConfigUrl(configKey) : null;
    }

    /** The request's key: the hash of app id, app key, version and time. */
    protected String buildKey(int appId, String appKey, int version, long time) {
        return HashUtils.md5(String.valueOf(appId) + (appKey == null ? "" : appKey) + version + time);
    }

    /** An account as typed, without the spaces people put in phone numbers. */
    protected String formatAccount(String account) {
        return account == null ? "" : account.replaceAll("\\s", "");
    }

    /** Encrypts a private field with the default key. */
    protected String encryptParam(String text) {
        return AESUtils.encrypt(text, DEFAULT_KEY);
    }

    /** The "p" field: the private fields and the time, encrypted. */
    protected String buildParams(Map<String, Object> privateParams, long clientTime) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (privateParams != null) {
            map.putAll(privateParams);
        }
        map.put("clienttime", clientTime);
        return encryptParam(toJson(map));
    }

    protected HttpEntity buildEntity(Map<String, Object> params, Map<String, Object> privateParams) {
        return buildEntityWithTime(getClientTime(), params, privateParams);
    }

    protected HttpEntity buildEntityWithTime(long clientTime, Map<String, Object> params, Map<String, Object> privateParams) {
        Map<String, Object> body = new HashMap<String, Object>();
        if (params != null) {
            body.putAll(params);
        }
        putCommon(body, clientTime);
        body.put("clienttime", clientTime);
        if (privateParams != null) {
            body.put("p", buildParams(privateParams, clientTime));
        }
        return jsonEntity(body);
    }

    /** The body with the time in milliseconds when there is one, else in seconds. */
    protected HttpEntity buildEntity(long clientTime, long clientTimeMs, Map<String, Object> params) {
        Map<String, Object> body = new HashMap<String, Object>();
        if (params != null) {
            body.putAll(params);
        }
        if (clientTimeMs > 0) {
            body.put("clienttime_ms", clientTimeMs);
            putCommon(body, clientTimeMs);
        } else {
            long time = clientTime > 0 ? clientTime : getClientTime();
            body.put("clienttime", time);
            putCommon(body, time);
        }
        return jsonEntity(body);
    }

    /** The business fields as they are, signed with the key and carrying the caller's public key. */
    protected HttpEntity assemblyHttpEntity(String key, Map<String, Object> params, String publicKey) {
        Map<String, Object> body = new HashMap<String, Object>();
        if (params != null) {
            body.putAll(params);
        }
        if (!TextUtils.isEmpty(publicKey)) {
            body.put("publickey", publicKey);
        }
        body.put("signature", sign(key, body, ""));
        return jsonEntity(body);
    }

    private void putCommon(Map<String, Object> body, long time) {
        int version = getVersion();
        String mid = getFxDeviceId();
        body.put("appid", appId);
        body.put("clientver", version);
        body.put("mid", TextUtils.isEmpty(mid) ? "-" : mid);
        body.put("key", buildKey(appId, appKey, version, time));
    }

    private static HttpEntity jsonEntity(Map<String, Object> body) {
        try {
            return new StringEntity(toJson(body), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The URL with the app's fields and a signature of them and of the body in its query.
     */
    protected String buildSignedUrl(String url, int clientTime, String fingerprint, String body) {
        Map<String, Object> query = new TreeMap<String, Object>();
        query.put("appid", appId);
        query.put("clientver", getVersion());
        query.put("clienttime", clientTime);
        query.put("dfid", TextUtils.isEmpty(fingerprint) ? "-" : fingerprint);
        String mid = getFxDeviceId();
        query.put("mid", TextUtils.isEmpty(mid) ? "-" : mid);
        query.put("signature", sign(appKey, query, body));
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        sb.append(sb.indexOf("?") < 0 ? '?' : '&');
        boolean first = true;
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            try {
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }

    /** The hash of the key, the fields in name order and the body, between the key again. */
    private static String sign(String key, Map<String, Object> fields, String body) {
        String k = key == null ? "" : key;
        StringBuilder sb = new StringBuilder(k);
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(fields).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        sb.append(body == null ? "" : body).append(k);
        return HashUtils.md5(sb.toString());
    }

    public static String toJson(Map<String, ?> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    public static String toJsonString(Map<String, ?> map) {
        return toJson(map);
    }

    /** The body text of the parameters. */
    public static String buildParamString(Map<String, ?> params) {
        return toJson(params);
    }

    /**
     * The client's own text for an error code: only a failure without an answer has one; the
     * service's codes come with their text in the answer.
     */
    public static String getErrorMessage(int code) {
        return code == 0 ? ViewVisibilityUtil.getString(ResourceIds.string.no_network) : "";
    }

    // --- the answer ---

    /** Kinds of failure, as getErrorType() gives them. */
    public static final String ERROR_NETWORK = "E1";
    public static final String ERROR_HTTP = "E2";
    public static final String ERROR_PARSE = "E3";
    public static final String ERROR_SERVER = "E4";

    /**
     * Reads the service's envelope. status 1: onSuccess with data (an empty object when data is
     * not one); otherwise onFailure with error_code and the text in data, or onFailureWithExtra
     * when data holds more than a text. No answer, an HTTP error or an unreadable body fail with
     * -1 or the HTTP status.
     */
    public abstract static class ResponseHandler extends ResponseCallback {
        private String errorType;

        protected void onSuccess(JSONObject data) {
        }

        protected void onFailure(Integer errorCode, String errorMessage) {
        }

        protected void onFailureWithExtra(Integer errorCode, String errorMessage, String extra) {
            onFailure(errorCode, errorMessage);
        }

        /** The kind of the last failure: E1 no answer, E2 HTTP error, E3 unreadable body, E4 the service's error. */
        public String getErrorType() {
            return errorType;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            JSONObject json;
            try {
                json = new JSONObject(response == null ? "" : response);
            } catch (JSONException e) {
                errorType = ERROR_PARSE;
                onFailure(-1, e.getMessage());
                return;
            }
            Object data = json.opt("data");
            if (json.optInt("status") == 1) {
                onSuccess(data instanceof JSONObject ? (JSONObject) data : new JSONObject());
                return;
            }
            errorType = ERROR_SERVER;
            int code = json.optInt("error_code", -1);
            if (data instanceof JSONObject || data instanceof JSONArray) {
                onFailureWithExtra(code, "", data.toString());
            } else {
                onFailure(code, data == null || data == JSONObject.NULL ? "" : String.valueOf(data));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
            errorType = statusCode == 0 ? ERROR_NETWORK : ERROR_HTTP;
            String message = error != null && error.getMessage() != null ? error.getMessage() : response;
            onFailure(statusCode == 0 ? -1 : statusCode, message == null ? "" : message);
        }
    }

    /**
     * A ResponseHandler that also takes the answer as bytes, with hooks under the names the login
     * requests use, and a hook after the answer.
     */
    public abstract static class JsonResponseHandler extends ResponseHandler {
        private static final Charset UTF8 = Charset.forName("UTF-8");

        protected void handleJson(JSONObject data) {
        }

        protected void handleError(Integer errorCode, String errorMessage) {
        }

        protected void handleErrorWithData(Integer errorCode, String errorMessage, String data) {
            handleError(errorCode, errorMessage);
        }

        public void onFinish() {
        }

        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
            onSuccess(statusCode, headers, body == null ? "" : new String(body, UTF8));
        }

        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            onFailure(statusCode, headers, body == null ? null : new String(body, UTF8), error);
        }

        @Override
        protected final void onSuccess(JSONObject data) {
            handleJson(data);
        }

        @Override
        protected final void onFailure(Integer errorCode, String errorMessage) {
            handleError(errorCode, errorMessage);
        }

        @Override
        protected final void onFailureWithExtra(Integer errorCode, String errorMessage, String extra) {
            handleErrorWithData(errorCode, errorMessage, extra);
        }
    }

    /** A ResponseHandler whose failure with more than a text is told as its detail. */
    public abstract static class Callback extends ResponseHandler {
        protected void onFailureDetail(Integer errorCode, String errorMessage, String detail) {
            onFailure(errorCode, errorMessage);
        }

        @Override
        protected final void onFailureWithExtra(Integer errorCode, String errorMessage, String extra) {
            onFailureDetail(errorCode, errorMessage, extra);
        }
    }
}
