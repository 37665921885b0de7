/*
 * Builds a JSONObject of request parameters. The caller's pairs are copied first;
 * appendCommonParams then fills in app, device and time fields, and the identity fields for a
 * logged-in user, only under names that are still absent. Each static factory ends in new
 * RequestParams2(params). appendCommonParams also works in place on any existing JSONObject.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Request parameters with the app's common ones (app id, version, platform, channel, device and
 * the logged-in user) added; a given value under the same name is kept.
 */
public class RequestParams2 extends JSONObject {

    /** The common parameters alone. */
    protected RequestParams2() {
        // With null nothing is copied, so only the common parameters are present.
        this(null);
    }

    private RequestParams2(JSONObject params) {
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Copying before appendCommonParams runs is what lets the caller's values win
                    // over the common ones.
                    put(key, params.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        appendCommonParams(this);
    }

    /** Adds the common parameters to params and returns it. */
    public static JSONObject appendCommonParams(JSONObject params) {
        // A null object gives null back, and nothing is read from the facade or the session.
        if (params == null) {
            return null;
        }
        try {
            putIfAbsent(params, "appid", FanxingAppFacade.getAppId());
            putIfAbsent(params, "version", FanxingAppFacade.getVersionCode());
            putIfAbsent(params, "platform", FanxingAppFacade.getPlatform());
            putIfAbsent(params, "channel", FanxingAppFacade.getChannelId());
            putIfAbsent(params, "device", FanxingAppFacade.getFxDeviceId());
            putIfAbsent(params, "mid", FanxingAppFacade.getMID());
            // times is the wall-clock time in milliseconds at build time, unless the caller
            // already set it.
            putIfAbsent(params, "times", System.currentTimeMillis());
            // Identity fields are added only for a positive user id. For example, an id of 0 sends
            // neither kugouId nor token.
            if (UserSession.getKugouId() > 0) {
                putIfAbsent(params, "kugouId", UserSession.getKugouId());
                putIfAbsent(params, "token", UserSession.getKugouToken());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private static void putIfAbsent(JSONObject params, String key, Object value) throws JSONException {
        // A null value from the facade or the session leaves the name unset and removes nothing.
        if (!params.has(key) && value != null) {
            params.put(key, value);
        }
    }

    /**
     * Every factory below delegates here, so all of them give the same result for the same input.
     */
    public static RequestParams2 create(JSONObject params) {
        return new RequestParams2(params);
    }

    public static RequestParams2 build(JSONObject params) {
        return create(params);
    }

    public static RequestParams2 wrap(JSONObject params) {
        return create(params);
    }

    public static RequestParams2 buildJson(JSONObject params) {
        return create(params);
    }

    public static RequestParams2 buildBody(JSONObject params) {
        return create(params);
    }

    public static RequestParams2 toBody(JSONObject params) {
        return create(params);
    }

    public static RequestParams2 toRequestBody(JSONObject params) {
        return create(params);
    }
}
