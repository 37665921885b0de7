/*
 * Fetches page data over the network and keeps it in memory so it can later be injected into
 * pages. fetchConfig submits an asynchronous request and returns at once. Its callback parses the
 * body, reports stat events and stores the "data" object as a JSON string under the caller's key,
 * through the singleton's putCache. getCache reads that value back, so it returns null until the
 * callback has stored something.
 */
package com.qq.e.comm.plugin.velen;

import android.text.TextUtils;
import android.util.LruCache;

import com.qq.e.comm.net.NetworkCallBack;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.rr.PlainRequest;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;
import com.qq.e.comm.plugin.util.JsonValidator;
import com.qq.e.comm.plugin.stat.StatTracer;

import org.json.JSONObject;

/**
 * 内存缓存网络拉取的页面数据，LRU淘汰
 */
public class VelenConfigCache {

    /**
     * Runs once, from getInstance. LruCache counts each entry as size 1 by default, so 20 is an
     * entry limit: a 21st distinct key evicts the least recently used one.
     */
    private VelenConfigCache() {
        if (cache == null) {
            cache = new LruCache<>(20);
        }
    }

    private static volatile VelenConfigCache instance;

    private volatile boolean initialized = false;


    public static VelenConfigCache getInstance() {
        if (instance == null) {
            synchronized (VelenConfigCache.class) {
                if (instance == null) {
                    instance = new VelenConfigCache();
                }
            }
        }
        return instance;
    }


    private volatile LruCache<String, String> cache;


    /**
     * A value is stored only when the status is 200, the body parses, code is 0 and data passes
     * JsonValidator. A later fetch with the same key replaces the stored value.
     */
    public void fetchConfig(String key, String url) {

        final PlainRequest request = new PlainRequest(url, 1, null);

        final NetworkCallBack callback = new NetworkCallBack() {
            @Override
            public void onResponse(Request request, Response response) {
                int statusCode = response.getStatusCode();
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getStringContent());
                        // optInt yields 0 when "code" is absent, so such a body counts as code 0.
                        int code = jsonObject.optInt("code");
                        JSONObject data = jsonObject.optJSONObject("data");
                        reportEvent(260002, code, url);
                        if (code == 0 && JsonValidator.isValid(data)) {
                            VelenConfigCache.getInstance().putCache(key, data.toString());
                        }
                    } catch (Exception e) {
                        // Reached when the body is not JSON; the failure event carries the HTTP
                        // status.
                        e.printStackTrace();
                        reportEvent(260003, statusCode, url);
                    }
                } else {
                    reportEvent(260003, statusCode, url);
                }
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                // Transport exceptions have no HTTP status, so -10 is reported instead.
                reportEvent(260003, -10, url);
            }
        };
        StatTracer.trackEvent(260001, null, null);
        NetworkClientImpl.getInstance().submit(request, 2, callback);
    }

    /**
     * Exceptions while building the params are swallowed, so reporting cannot break the network
     * callback.
     */
    private void reportEvent(int eventId, int code, String url) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("code", code);
            params.putOpt("url", url);
            StatTracer.trackEvent(eventId, null, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void putCache(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && cache != null) {
            cache.put(key, value);
        }
    }

    public String getCache(String key) {
        // get also marks the key as most recently used, which protects it from eviction.
        if (TextUtils.isEmpty(key) || cache == null || cache.size() == 0) {
            return null;
        }

        return cache.get(key);
    }
}
