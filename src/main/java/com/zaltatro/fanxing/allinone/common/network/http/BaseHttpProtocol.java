package com.zaltatro.fanxing.allinone.common.network.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Base of the protocols: sends a request with JSON parameters through the app's RequestAgent and
 * hands the answer to the callback on the main thread. A URL that the configuration holds for the
 * protocol's key takes the place of the one given; once cancelled, the last request delivers nothing.
 */
public class BaseHttpProtocol {
    /** Posts onto the main thread. */
    public static final Handler sUiHandler = new Handler(Looper.getMainLooper());
    /** Runs cache reads and writes and other work off the main thread, one at a time. */
    public static final Executor sCacheExecutor = Executors.newSingleThreadExecutor();

    /**
     * Callback that takes the answer's body as text, or the failure's code and message; a failure
     * with no answer (status 0) is a network error. It also takes HttpRequest's raw answers.
     */
    public abstract static class ResponseCallback extends com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback {

        public void onSuccess(String response) {
        }

        public void onFail(Integer errorCode, String errorMessage) {
        }

        public void onNetworkError() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            onSuccess(response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
            if (statusCode == 0) {
                onNetworkError();
            } else {
                onFail(statusCode, error != null ? error.getMessage() : response);
            }
        }
    }

    /** The same text callback, under the name some protocols give it. */
    public abstract static class Callback extends ResponseCallback {
    }

    protected final Context mContext;
    private boolean needBaseUrl = true;
    private int timeout;
    private volatile boolean cancel;
    private volatile NetRequestHandle<?> handle;

    public BaseHttpProtocol(Context context) {
        this.mContext = context;
    }

    /** The cache flags of the other protocol bases; this layer keeps no cache, every request goes to the server. */
    public BaseHttpProtocol(Context context, boolean useCache, boolean forceRefresh) {
        this(context);
    }

    /** The key under which the configuration may hold this protocol's URL. */
    protected FxConfigKey getConfigKey() {
        return null;
    }

    /** The protocol's priority; higher is more urgent. */
    public int getPriority() {
        return 0;
    }

    /** False when the protocol passes full URLs, true when it passes paths on the base address. */
    /** The app's request state (free flow) and plain request sender. */
    public StaticRequestProtocol getRequestProtocol() {
        return HttpRequestHelper.getStaticRequestProtocol();
    }

    public void setNeedBaseUrl(boolean needBaseUrl) {
        this.needBaseUrl = needBaseUrl;
    }

    public void setTimeout(int timeoutMs) {
        this.timeout = timeoutMs;
    }

    /** Stops the answer of the last request from reaching its callback. */
    public void cancel() {
        cancel = true;
        NetRequestHandle<?> last = handle;
        if (last != null) {
            last.cancel();
        }
    }

    public boolean isCancel() {
        return cancel;
    }

    /** The page whose requests these are (the requests' tag): the context's activity class, or null. */
    public Class<? extends Activity> cancelWhenActivityDestroy() {
        return mContext instanceof Activity ? ((Activity) mContext).getClass() : null;
    }

    /** The logged-in user's id and token, which many requests carry. */
    protected JSONObject getLoginParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
            params.put("token", UserSession.getKugouToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public <T> void requestGet(String url, JSONObject params, RequestCallback<T> callback) {
        handle = agent(url, params, null).get().execute(callback);
    }

    public <T> void requestGet(String url, JSONObject params, NetCallback<T> callback) {
        handle = agent(url, params, null).get().execute(callback);
    }

    public <T> void requestGet(String url, JSONObject params, Map<String, String> headers, RequestCallback<T> callback) {
        handle = agent(url, params, headers).get().execute(callback);
    }

    /**
     * noCache asks for an answer from the server rather than from a cache; this layer keeps no
     * cache, so every request goes to the server.
     */
    public <T> void requestGet(boolean noCache, String url, JSONObject params, RequestCallback<T> callback) {
        requestGet(url, params, callback);
    }

    public <T> void requestPost(String url, JSONObject params, RequestCallback<T> callback) {
        handle = agent(url, params, null).post().execute(callback);
    }

    public <T> void requestPost(String url, JSONObject params, NetCallback<T> callback) {
        handle = agent(url, params, null).post().execute(callback);
    }

    public <T> void requestPost(boolean noCache, String url, JSONObject params, RequestCallback<T> callback) {
        requestPost(url, params, callback);
    }

    /** Posts the parameters. */
    public <T> void request(String url, JSONObject params, RequestCallback<T> callback) {
        requestPost(url, params, callback);
    }

    /** Posts the parameters as JSON off the main thread; the callback is told on the main thread. */
    public void request(String url, JSONObject params, ResponseCallback callback) {
        requestPost(url, params, callback);
    }

    /** Keeps an answer's text under the key, for {@link #getCache(String)}. */
    protected static void saveCache(String key, String data) {
        HttpCache.put(key, data);
    }

    /** The answer kept under the key, or null. */
    protected static HttpCache.Entry getCache(String key) {
        return HttpCache.get(key);
    }

    /** Posts the parameters as a JSON body, as {@link #requestPost(String, JSONObject, ResponseCallback)}. */
    protected void sendJsonRequest(String url, JSONObject params, ResponseCallback callback) {
        requestPost(url, params, callback);
    }

    public void requestPost(String url, JSONObject params, ResponseCallback callback) {
        cancel = false;
        final StringEntity entity;
        try {
            entity = new StringEntity((params != null ? params : new JSONObject()).toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        final String target = resolveUrl(url);
        final ResponseCallback onMain = onMainThread(callback);
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequest.post(mContext, target, entity, "application/json", onMain);
            }
        });
    }

    /** Sends the parameters as the query off the main thread; the callback is told on the main thread. */
    public void requestGet(String url, JSONObject params, ResponseCallback callback) {
        cancel = false;
        final RequestParams query = new RequestParams();
        if (params != null) {
            java.util.Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                query.put(key, params.opt(key));
            }
        }
        final String target = resolveUrl(url);
        final ResponseCallback onMain = onMainThread(callback);
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequest.get(mContext, target, query, onMain);
            }
        });
    }

    private ResponseCallback onMainThread(final ResponseCallback callback) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final String response) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(statusCode, headers, response);
                    }
                });
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final String response, final Throwable error) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(statusCode, headers, response, error);
                    }
                });
            }
        };
    }

    private void deliver(final Runnable runnable) {
        if (!cancel) {
            sUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancel) {
                        runnable.run();
                    }
                }
            });
        }
    }

    private RequestAgent agent(String url, JSONObject params, Map<String, String> headers) {
        RequestAgent agent = new RequestAgent().url(resolveUrl(url)).params(params).configKey(getConfigKey())
                .tag(cancelWhenActivityDestroy());
        if (headers != null) {
            agent.headers(headers);
        }
        if (timeout > 0) {
            agent.setTimeout(timeout);
        }
        return agent;
    }

    private String resolveUrl(String url) {
        FxConfigKey key = getConfigKey();
        String configured = key != null ? FxConfigManager.getInstance().getConfig(key) : null;
        if (!TextUtils.isEmpty(configured)) {
            url = configured;
        }
        if (needBaseUrl && url != null && !url.contains("://")) {
            String base = System.getProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://127.0.0.1:8080");
            url = base + (url.startsWith("/") ? url : "/" + url);
        }
        return url;
    }
}
