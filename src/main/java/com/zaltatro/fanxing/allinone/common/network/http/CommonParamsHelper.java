/*
 * Gathers the client fields that go with requests and merges them into a JSON body; build asks
 * getParams for a fresh map on each call and only fills in keys the caller has not set.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求都带的客户端参数：平台号、应用id、版本号
 */
public class CommonParamsHelper {

    protected CommonParamsHelper() {
    }

    public static Map<String, Object> getParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("platform", AppConstants.platform);
        params.put("appid", AppConstants.APP_ID);
        // With no held context the version is sent as 0 instead of failing.
        params.put("version", BaseContextHolder.getContext() != null
                ? DisplayUtils.getVersionCode(BaseContextHolder.getContext()) : 0);
        return params;
    }

    /** 把通用参数放进给定对象（已有的键不覆盖）并返回它 */
    public static JSONObject build(JSONObject params) {
        // A null argument gets a new object; otherwise the caller's own object is filled in and
        // returned, not a copy.
        JSONObject json = params != null ? params : new JSONObject();
        for (Map.Entry<String, Object> e : getParams().entrySet()) {
            // Existing keys win: a body already holding "version": 5 keeps 5.
            if (!json.has(e.getKey())) {
                try {
                    json.put(e.getKey(), e.getValue());
                } catch (JSONException ignored) {
                    // 键非空，不会发生
                }
            }
        }
        return json;
    }
}
