/*
 * Keeps an authorization configuration fetched over the network as one JSON object and answers
 * typed lookups from it, falling back to BaseConfig until a response is held. In loadConfig,
 * success stores the JSON and marks it loaded, while failure leaves state unchanged. Both outcomes
 * clear the requesting flag and call the callback's onGranted.
 */
package com.zaltatro.fanxing.shortvideo.entry;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.levelicon.config.BaseConfig;
import com.zaltatro.fanxing.liveapi.check.RecorderEntranceHelper;
import com.zaltatro.fanxing.shortvideo.entry.request.AuthConfigRequest;

import org.json.JSONObject;

public class ShortVideoAuthConfig extends BaseConfig {

    private boolean loaded = false;//配置是否加载成功
    private boolean requesting = false;
    private JSONObject config = null;

    @Override
    public boolean getBoolean(String key, boolean defVal) {
        // With a held response, lookups read only the JSON; a missing key returns defVal.
        if (config != null) {
            return config.optBoolean(key, defVal);
        }
        return super.getBoolean(key, defVal);
    }

    @Override
    public int getInt(String key, int defVal) {
        if (config != null) {
            return config.optInt(key, defVal);
        }
        return super.getInt(key, defVal);
    }

    @Override
    public String getString(String key, String defVal) {
        if (config != null) {
            return config.optString(key, defVal);
        }
        return super.getString(key, defVal);
    }

    public boolean isInWhitelist() {
        return getBoolean("inWhitelist", false);
    }

    public boolean isForbidden() {
        return getBoolean("forbidden", false);
    }

    public boolean isRealAuthEnabled() {
        return getBoolean("enableRealAuth", false);
    }

    public boolean isBindPhoneEnabled() {
        // The flag arrives as an integer, and only the value 1 counts as enabled. Example: 0, 2 or
        // a missing key all give false.
        return getInt("enableBindPhone", 0) == 1;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 重置加载状态
     */
    public void reset() {
        // Leaves requesting untouched, so a request already in flight can still store its response
        // after this reset.
        config = null;
        loaded = false;
    }

    public void loadConfig(Context context, final RecorderEntranceHelper.RecorderCallback callback) {
        // Skipped only when a request is running and no callback is given; a call with a callback
        // always sends a new request.
        if (!(requesting && callback == null)) {
            requesting = true;
            new AuthConfigRequest(context).request(new NetworkCallbacks.JsonCallback() {

                @Override
                public void onSuccess(JSONObject json) {
                    // The response is kept as given, with no check of its contents, and loaded
                    // becomes true.
                    requesting = false;
                    config = json;
                    loaded = true;
                    if (callback != null) {
                        callback.onGranted();
                    }
                }

                @Override
                public void onNetworkError() {
                    // Network errors take the failure path with code -1 and an empty message.
                    onFail(Integer.valueOf(-1), "");
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    // On failure the previous config and loaded flag are kept, and the callback
                    // still fires.
                    requesting = false;
                    if (callback != null)
                        callback.onGranted();
                }
            });

        }
    }
}
