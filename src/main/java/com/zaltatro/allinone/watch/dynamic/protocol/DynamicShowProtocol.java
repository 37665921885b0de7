/*
 * Builds one JSON body holding the logged-in user's kugouId and the given batch, then posts it
 * through the shared HTTP client. Nothing waits on the answer or reads it. The class only holds a
 * static method and cannot be instantiated.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports which dynamics a list showed: one batch of at most 30 entries (dynamicId, kugouId,
 * sourceType, contentType, topic). The answer is not needed.
 */
public class DynamicShowProtocol {

    private DynamicShowProtocol() {
    }

    /**
     * The limit of 30 entries is not checked here, so callers must split longer lists before
     * calling.
     */
    public static void report(JSONArray batch) {
        JSONObject body = new JSONObject();
        try {
            body.put("kugouId", UserSession.getKugouId());
            body.put("list", batch);
        } catch (JSONException e) {
            // A failed put is only printed, and the post still goes out with whatever fields were
            // set before it.
            e.printStackTrace();
        }
        HttpClientFactory.newRequest().post()
                .url("https://platform-api.example/platform_business_service/star_dynamic/showReport")
                .configKey(ApiPaths.DYNAMIC_SHOW_REPORT)
                .params(body)
                .execute(new StringCallback() {
                    // The success body is ignored, and this callback adds no handling of its own
                    // for failures.
                    @Override
                    public void onSuccess(String data) {
                    }
                });
    }
}
