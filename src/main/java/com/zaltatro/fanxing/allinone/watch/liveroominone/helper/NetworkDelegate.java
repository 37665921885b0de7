/*
 * Singleton that implements NetworkAdapter by forwarding every call to the adapter that
 * AdapterConfig supplies when the singleton is first created. If that adapter is null, void calls
 * do nothing, and queries return neutral values: false for flags, null for objects and 0 for
 * numbers. The delegate is assigned only in the constructor, so an adapter configured after first
 * use is never picked up. Callers can therefore use this class without null checks. They cannot,
 * however, tell a real false, null or 0 from the case where no adapter is configured.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.adapter.network.NetworkAdapter;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HostConfigHelper;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseHandler;
import com.zaltatro.fanxing.allinone.common.player.HttpProxyParam;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.proxy.entity.ProxyEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

/**
 * 网络管理相关
 */
public class NetworkDelegate implements NetworkAdapter {
    /**
     * Holder idiom: the JVM initializes InstanceHolder on the first getInstance call, so the
     * instance is created lazily and without locks, and exactly once.
     */
    private static class InstanceHolder {
        private static NetworkDelegate instance = new NetworkDelegate();
    }

    public static NetworkDelegate getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The wrapped adapter. It is null when AdapterConfig had none at construction, and every
     * method below checks for this.
     */
    private NetworkAdapter delegate;

    private NetworkDelegate() {
        this.delegate = AdapterConfig.getInstance().getNetworkAdapter();
    }

    @Override
    public boolean check(Context context) {
        if (this.delegate != null) {
            return this.delegate.check(context);
        }
        // With no adapter, check reports false.
        return false;
    }

    @Override
    public void open(Activity activity) {
        if (this.delegate != null) {
            this.delegate.open(activity);
        }
    }

    @Override
    public void open(Activity activity, Callback callback) {
        // With no adapter, the callback is never invoked, so a caller waiting on it will not hear
        // back.
        if (this.delegate != null) {
            this.delegate.open(activity, callback);
        }
    }

    @Override
    public void start() {
        if (this.delegate != null) {
            this.delegate.start();
        }
    }

    @Override
    public void stop() {
        if (this.delegate != null) {
            this.delegate.stop();
        }
    }

    // The rest of the adapter goes to the configured one as well.
    @Override
    public boolean isAvailable(Context context) {
        return this.delegate != null ? this.delegate.isAvailable(context) : false;
    }

    @Override
    public boolean isDebug() {
        return this.delegate != null ? this.delegate.isDebug() : false;
    }

    @Override
    public void setDebugMode(boolean debug) {
        if (this.delegate != null) {
            this.delegate.setDebugMode(debug);
        }
    }

    @Override
    public boolean isSecure() {
        return this.delegate != null ? this.delegate.isSecure() : false;
    }

    @Override
    public void setHttps(boolean https) {
        if (this.delegate != null) {
            this.delegate.setHttps(https);
        }
    }

    @Override
    public void setProxyEnabled(boolean enabled) {
        if (this.delegate != null) {
            this.delegate.setProxyEnabled(enabled);
        }
    }

    @Override
    public String getConfig(FxConfigKey key) {
        // Returns null with no adapter, so callers must handle a missing config value.
        return this.delegate != null ? this.delegate.getConfig(key) : null;
    }

    @Override
    public boolean isNetworkAvailable() {
        return this.delegate != null ? this.delegate.isNetworkAvailable() : false;
    }

    @Override
    public boolean isReady() {
        return this.delegate != null ? this.delegate.isReady() : false;
    }

    @Override
    public String buildUrl(String url, JSONObject params) {
        // Returns null with no adapter; callers that concatenate or parse the result must handle
        // null.
        return this.delegate != null ? this.delegate.buildUrl(url, params) : null;
    }

    @Override
    public String getUrl(boolean https, String url) {
        return this.delegate != null ? this.delegate.getUrl(https, url) : null;
    }

    @Override
    public RequestParams createParams(String url, JSONObject params) {
        // Returns null with no adapter, so the result cannot be filled in without a check.
        return this.delegate != null ? this.delegate.createParams(url, params) : null;
    }

    @Override
    public void setValue(String key, String value) {
        if (this.delegate != null) {
            this.delegate.setValue(key, value);
        }
    }

    @Override
    public ProxyEntity getProxy(String url) {
        // Returns null with no adapter, which callers must read as no proxy.
        return this.delegate != null ? this.delegate.getProxy(url) : null;
    }

    @Override
    public HttpProxyParam getProxyParam(String url) {
        return this.delegate != null ? this.delegate.getProxyParam(url) : null;
    }

    @Override
    public boolean isProxyEnabled() {
        return this.delegate != null ? this.delegate.isProxyEnabled() : false;
    }

    @Override
    public boolean isBlocked(String url) {
        // With no adapter, no URL is reported as blocked.
        return this.delegate != null ? this.delegate.isBlocked(url) : false;
    }

    @Override
    public HostConfigHelper.HostConfig getHostConfig(String host) {
        return this.delegate != null ? this.delegate.getHostConfig(host) : null;
    }

    @Override
    public void clearCache(String key) {
        if (this.delegate != null) {
            this.delegate.clearCache(key);
        }
    }

    @Override
    public int getMaxConnections() {
        // Returns 0 with no adapter, the same value a configured adapter might return.
        return this.delegate != null ? this.delegate.getMaxConnections() : 0;
    }

    @Override
    public int getRetryCount() {
        // Returns 0 with no adapter, so no retries are assumed.
        return this.delegate != null ? this.delegate.getRetryCount() : 0;
    }

    @Override
    public void setRetryCount(int count) {
        if (this.delegate != null) {
            this.delegate.setRetryCount(count);
        }
    }

    @Override
    public void get(boolean https, String url, JSONObject params, ApiCallback callback) {
        if (this.delegate != null) {
            this.delegate.get(https, url, params, callback);
        }
    }

    @Override
    public void getWithHeaders(boolean https, String url, JSONObject params, Map<String, String> headers, ApiCallback callback) {
        if (this.delegate != null) {
            this.delegate.getWithHeaders(https, url, params, headers, callback);
        }
    }

    @Override
    public void post(boolean https, String url, JSONObject params, ApiCallback callback) {
        if (this.delegate != null) {
            this.delegate.post(https, url, params, callback);
        }
    }

    @Override
    public void put(boolean https, String url, JSONObject params, ApiCallback callback) {
        if (this.delegate != null) {
            this.delegate.put(https, url, params, callback);
        }
    }

    @Override
    public void delete(boolean https, String url, JSONObject params, ApiCallback callback) {
        if (this.delegate != null) {
            this.delegate.delete(https, url, params, callback);
        }
    }

    @Override
    public void requestGet(Context context, String url, Header[] headers, RequestParams params, ResponseHandler handler) {
        if (this.delegate != null) {
            this.delegate.requestGet(context, url, headers, params, handler);
        }
    }

    @Override
    public void requestPost(Context context, String url, Header[] headers, RequestParams params, HttpEntity entity, String contentType, ResponseHandler handler) {
        if (this.delegate != null) {
            this.delegate.requestPost(context, url, headers, params, entity, contentType, handler);
        }
    }

    @Override
    public void requestDelete(Context context, String url, Header[] headers, RequestParams params, ResponseHandler handler) {
        if (this.delegate != null) {
            this.delegate.requestDelete(context, url, headers, params, handler);
        }
    }

    @Override
    public void execute(HttpClient client, HttpRequestBase request, ProxyEntity proxy, String url) throws IOException {
        // With no adapter, the request is not executed and no IOException is thrown, so the call
        // looks like a success to the caller.
        if (this.delegate != null) {
            this.delegate.execute(client, request, proxy, url);
        }
    }

    @Override
    public void onResponse(JSONObject json, RequestCallback2 callback) {
        if (this.delegate != null) {
            this.delegate.onResponse(json, callback);
        }
    }

    @Override
    public void register(NetworkAdapter adapter, String name) {
        if (this.delegate != null) {
            this.delegate.register(adapter, name);
        }
    }

    @Override
    public HashMap getHeaders() {
        // Returns a raw HashMap from the delegate, or null with no adapter.
        return this.delegate != null ? this.delegate.getHeaders() : null;
    }

    @Override
    public int getPort() {
        // Returns 0 with no adapter, which is not a usable port.
        return this.delegate != null ? this.delegate.getPort() : 0;
    }
}
