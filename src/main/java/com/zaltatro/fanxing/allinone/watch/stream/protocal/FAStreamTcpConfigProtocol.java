/*
 * Fetches the stream TCP settings over HTTP and gives the caller a StreamTcpConfig, falling back
 * to the last good payload kept in the HTTP cache. requestConfig builds the query and submits the
 * request as a task on sCacheExecutor. Both the failure and the success handler end up in one
 * success routine. That routine parses the JSON "data" field through StreamTcpConfigEntity and
 * saves the raw string under TAG. When nothing usable arrives, it parses the cached string
 * instead. StreamTcpConfigEntity is the Gson shape of the payload, and transformToFA copies it
 * into the stream layer's config type.
 */
package com.zaltatro.fanxing.allinone.watch.stream.protocal;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.base.fastream.entity.StreamTcpConfig;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.HttpCache;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.common.network.http.StringResponseHandler;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.CacheKeyUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 流 TCP 配置协议，请求失败时回退到本地缓存
 */
public class FAStreamTcpConfigProtocol extends BaseHttpProtocol {
    /**
     * Cache key derived from the class's canonical name; saveConfigCache writes under it and
     * loadCachedConfig reads under it, so both address the same entry.
     */
    private static final String TAG = CacheKeyUtils.create(FAStreamTcpConfigProtocol.class.getCanonicalName());

    public FAStreamTcpConfigProtocol(Context context) {
        super(context);
    }

    /**
     * onLoaded receives either a fresh or a cached config; onLoadFailed means neither the response
     * nor the cache produced one.
     */
    public interface ConfigCallback {
        void onLoaded(StreamTcpConfig config);

        void onLoadFailed();
    }

    public void requestConfig(final ConfigCallback callback) {

        final RequestParams params = new RequestParams();

        // When AdapterBase.isAppTypeZero() is false, the platform is sent as the fixed value 5
        // rather than AppConfig's platform.
        params.put("platform", AdapterBase.isAppTypeZero() ? AppConfig.getPlatform() : 5);
        params.put("version", AppFacade.getVersionCode());
        params.put("kugouId", UserSession.getKugouId());
        params.put("android_id", AppFacade.getAndroidId());

        // The request is not made directly from requestConfig; it is submitted as a task to
        // sCacheExecutor.
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getRequestProtocol().request(null,
                        "https://service1.live.example/video/mo/gateway/api/config", null, params, new StringResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                                // A failed request is routed into onSuccess with a null body,
                                // which leaves config null, so failures share the cache fallback
                                // below.
                                onSuccess(statusCode, headers, null);
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String response) {
                                StreamTcpConfig config = null;
                                // Only a 200 answer whose JSON has code 0 and a non-empty data
                                // string counts as fresh; for example {"code":1} or an empty data
                                // value falls through to the cache.
                                if (200 == statusCode) {
                                    try {
                                        if (!TextUtils.isEmpty(response)) {
                                            JSONObject object = new JSONObject(response);
                                            if (object.optInt("code") == 0) {
                                                String data = object.optString("data");
                                                if (!TextUtils.isEmpty(data)) {
                                                    config = new Gson().fromJson(data, StreamTcpConfigEntity.class).transformToFA();
                                                    // The raw data string is cached rather than the
                                                    // converted object, so a later cache read goes
                                                    // through the same Gson parse and transformToFA. It
                                                    // is saved only after the parse succeeded, since a
                                                    // throw from fromJson skips this line.
                                                    saveConfigCache(data);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A JSON or Gson error is swallowed here; config stays
                                        // null and the cache path runs.
                                        e.printStackTrace();
                                    }
                                }

                                // Reached on network failure, a non-200 status, a non-zero code,
                                // empty data or a parse error; the last saved data string is
                                // parsed instead.
                                if (config == null) {
                                    String cacheData = loadCachedConfig();
                                    if (!TextUtils.isEmpty(cacheData)) {
                                        try {
                                            config = new Gson().fromJson(cacheData, StreamTcpConfigEntity.class).transformToFA();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Each response calls exactly one of onLoaded or
                                // onLoadFailed. A null callback only skips delivery.
                                if (callback != null) {
                                    if (config != null) {
                                        callback.onLoaded(config);
                                    } else {
                                        callback.onLoadFailed();
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Empty strings are ignored, and the write itself runs as a separate task on sCacheExecutor.
     */
    private static void saveConfigCache(final String data) {
        if (!TextUtils.isEmpty(data)) {
            sCacheExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    saveCache(TAG, data);
                }
            });
        }

    }

    /**
     * Returns the data of the entry stored under TAG, or null when getCache has no entry.
     */
    private static String loadCachedConfig() {
        HttpCache.Entry cacheResult = getCache(TAG);
        if (cacheResult != null) {
            return cacheResult.data;
        }

        return null;
    }

    /**
     * Gson target for the "data" object; its private fields are filled by name from the payload. A
     * JSON null for addrs replaces the initial empty list, which is why transformToFA checks for
     * null.
     */
    private static class StreamTcpConfigEntity implements BaseResponse {

        private List<Address> addrs = new ArrayList<>();
        private int open;
        private int timeoutSeconds;
        private int closeDelaySeconds;
        private int expireSeconds;

        /**
         * Builds a new StreamTcpConfig whose addresses list is always freshly created, and empty
         * when addrs is null. Each entry carries only host and port, in the payload's order, and
         * the four int settings are copied unchanged, 0 when the key was absent.
         */
        public StreamTcpConfig transformToFA() {
            StreamTcpConfig config = new StreamTcpConfig();
            config.addresses = new ArrayList<>();
            if (addrs != null) {
                StreamTcpConfig.ServerAddress info;
                for (int i = 0, n = addrs.size(); i < n; i++) {
                    info = new StreamTcpConfig.ServerAddress();
                    info.port = addrs.get(i).port;
                    info.host = addrs.get(i).host;
                    config.addresses.add(info);
                }
            }
            config.open = open;
            config.timeoutSeconds = timeoutSeconds;
            config.closeDelaySeconds = closeDelaySeconds;
            config.expireSeconds = expireSeconds;

            return config;
        }

        /**
         * Element type of addrs; toString joins host and port with a colon, so host "h" and port
         * 80 give "h:80".
         */
        public class Address implements BaseResponse {
            private String host;
            private int port;

            public String getHost() {
                return host;
            }

            public int getPort() {
                return port;
            }

            @Override
            public String toString() {
                return host + ":" + port;
            }

        }


    }
}
