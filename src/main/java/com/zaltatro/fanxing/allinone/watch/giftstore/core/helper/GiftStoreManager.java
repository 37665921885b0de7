package com.zaltatro.fanxing.allinone.watch.giftstore.core.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The gift store's gift list, loaded again on each refresh.
 */
public class GiftStoreManager {
    private static final String PATH = "/mfx/giftstore/list";
    private static final GiftStoreManager INSTANCE = new GiftStoreManager();
    private JSONObject data = new JSONObject();
    private boolean loading;

    public static GiftStoreManager getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        new CoreProtocol(BaseContextHolder.getContext()).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                try {
                    JSONObject answer = new JSONObject(text).optJSONObject("data");
                    if (answer != null) {
                        synchronized (GiftStoreManager.this) {
                            data = answer;
                        }
                    }
                } catch (Exception e) {
                    // Not JSON; the last answer stays.
                }
            }

            @Override
            public void onFinish() {
                synchronized (GiftStoreManager.this) {
                    loading = false;
                }
            }
        });
    }
}
