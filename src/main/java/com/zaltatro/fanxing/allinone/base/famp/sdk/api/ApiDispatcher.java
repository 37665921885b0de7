package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands a mini-program's call to the API registered under its name; a name that nothing serves
 * fails with {@link #ERROR_NOT_SUPPORTED}.
 */
public class ApiDispatcher {

    public static final int ERROR_NOT_SUPPORTED = 100003;

    private static final Map<String, BaseMPApi> apis = new ConcurrentHashMap<>();

    public static void register(BaseMPApi api) {
        if (api != null && api.getApiName() != null) {
            apis.put(api.getApiName(), api);
        }
    }

    /**
     * The APIs registered so far, in no particular order.
     */
    public static List<BaseMPApi> getApis() {
        return new ArrayList<>(apis.values());
    }

    public static void call(String apiName, JSONObject params, ApiCallback callback) {
        BaseMPApi api = apiName != null ? apis.get(apiName) : null;
        if (api == null) {
            FaLogger.debug("FAMP", "ApiDispatcher no api " + apiName);
            if (callback != null) {
                callback.onFail(ERROR_NOT_SUPPORTED, "not supported: " + apiName);
            }
            return;
        }
        api.invoke(params != null ? params : new JSONObject(), callback);
    }
}
