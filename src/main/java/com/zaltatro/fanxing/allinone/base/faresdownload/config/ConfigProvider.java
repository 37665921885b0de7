package com.zaltatro.fanxing.allinone.base.faresdownload.config;

import com.zaltatro.fanxing.allinone.base.faresdownload.entity.OfflineConfig;

/**
 * Where a resource task gets the list of its resources: the app's offline config, and the
 * request that fetches the list.
 */
public interface ConfigProvider {

    OfflineConfig getOfflineConfig();

    OfflineConfig getConfig();

    /**
     * The logged-in user's id, which gray items match; 0 while no one is logged in.
     */
    long getUserId();

    void request(ConfigCallback callback);

    void fetchConfig(String url, ConfigCallback callback);

    /**
     * The answer to a config request.
     */
    interface ConfigCallback {

        void onSuccess(int statusCode, byte[] responseBody);

        void onFailure(int statusCode, byte[] responseBody, Throwable error);
    }
}
