/*
 * Keeps a map from gift id to remaining count in a single shared instance. refresh posts a
 * request, and on success store replaces the whole map with the answer's list. Only one request
 * runs at a time, enforced by the loading flag.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * How many more of each limited gift the user may send today, loaded again on each refresh: the
 * answer's "data" is a list of {giftId, remain}.
 */
public class GiftLimitHelper {
    private static final String PATH = "/mfx/gift/limitList";
    private static final GiftLimitHelper INSTANCE = new GiftLimitHelper();

    /**
     * The map is locked while it is being rebuilt, so a rebuild is never seen half done by code
     * that takes the same lock.
     */
    private final Map<Integer, Integer> remaining = new HashMap<>();
    /**
     * This is set before the request and cleared in onFinish. A refresh called while a request is
     * outstanding is ignored, not queued.
     */
    private boolean loading;

    public static GiftLimitHelper getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        // An empty JSON body is sent, so the answer depends only on the user and session that
        // CoreProtocol supplies.
        new CoreProtocol(BaseContextHolder.getContext()).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                store(text);
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        });
    }

    private void store(String text) {
        // Empty text, or an answer with no "data" array, leaves the previous map untouched instead
        // of clearing it.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject answer = new JSONObject(text);
            JSONArray list = answer.optJSONArray("data");
            if (list == null) {
                return;
            }
            synchronized (remaining) {
                // Clearing before filling means ids missing from the new list disappear, so the
                // map is replaced rather than merged.
                remaining.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    if (item != null) {
                        // optInt gives 0 when a key is missing. A duplicate giftId keeps the last
                        // entry. For example, [{"giftId":12,"remain":3},{"giftId":12,"remain":1}]
                        // stores 12 → 1.
                        remaining.put(item.optInt("giftId"), item.optInt("remain"));
                    }
                }
            }
        } catch (JSONException e) {
            // Not a list; the last one stays.
        }
    }
}
