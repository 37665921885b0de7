/*
 * Keeps a table of API handlers for one app id, keyed by each handler's name, and answers lookups
 * in three ways. get falls back to a new NotFoundApiHandler for the missing name, getOrDefault
 * falls back to one shared DefaultApiHandler, and find returns null. registerDefaults fills the
 * table from the ApiDispatcher API list, wrapping each API in an MPApiHandler bound to this
 * manager's app id. A static helper checks a version string against the SDK version 1.0.9.
 */
package com.zaltatro.fanxing.allinone.base.famp;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiDispatcher;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiHandler;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.DefaultApiHandler;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseMPApi;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.MPApiHandler;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.NotFoundApiHandler;
import java.util.HashMap;
import java.util.Map;

public class ApiManager {
    private Map<String, ApiHandler> handlers = new HashMap();
    private DefaultApiHandler defaultHandler = new DefaultApiHandler();
    private String appId;

    ApiManager(String appId) {
        this.appId = appId;
    }

    public void registerDefaults() {
        // The APIs that the host app registered with ApiDispatcher, served for this app id.
        for (BaseMPApi api : ApiDispatcher.getApis()) {
            register(new MPApiHandler(this.appId, api));
        }
    }

    public void register(ApiHandler handler) {
        if (handler == null) {
            return;
        }
        // A later handler with the same name overwrites the earlier one.
        this.handlers.put(handler.getName(), handler);
    }

    public int size() {
        return this.handlers.size();
    }

    public ApiHandler get(String api) {
        ApiHandler handler = this.handlers.get(api);
        // A miss builds a fresh NotFoundApiHandler each time, so this never returns null.
        return handler == null ? new NotFoundApiHandler(api) : handler;
    }

    public ApiHandler getApi(String api) {
        return get(api);
    }

    public ApiHandler getOrDefault(String api) {
        ApiHandler handler = this.handlers.get(api);
        // Every miss gets back the same DefaultApiHandler instance.
        return handler == null ? this.defaultHandler : handler;
    }

    public ApiHandler find(String api) {
        return this.handlers.get(api);
    }

    // True when the given version is not newer than the SDK version "1.0.9".
    public static boolean isVersionSupported(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (version.equals("1.0.9")) {
            return true;
        }
        String[] version1 = version.split("\\.");
        if (version1.length < 3) {
            return false;
        }
        String[] latestVersion = "1.0.9".split("\\.");
        if (latestVersion.length < 3) {
            return false;
        }
        try {
            // Parts are compared left to right until one differs. For example, 1.0.10 gives 1=1,
            // 0=0, then 10>9, so false, while 1.0.8 stops at 8<9, so true.
            for (int i = 0; i < 3; i++) {
                int n1 = Integer.valueOf(version1[i]);
                int n2 = Integer.valueOf(latestVersion[i]);
                if (n1 > n2) {
                    return false;
                }
                if (n1 < n2) {
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
