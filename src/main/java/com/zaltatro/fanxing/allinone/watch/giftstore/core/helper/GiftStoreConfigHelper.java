package com.zaltatro.fanxing.allinone.watch.giftstore.core.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The gift store's settings (tabs, sorting), loaded once a start.
 */
public class GiftStoreConfigHelper {
    private static final String PATH = "/mfx/giftstore/config";
    private static final GiftStoreConfigHelper INSTANCE = new GiftStoreConfigHelper();
    private JSONObject data = new JSONObject();
    private boolean loading;

    public static GiftStoreConfigHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void load() {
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
                        synchronized (GiftStoreConfigHelper.this) {
                            data = answer;
                        }
                    }
                } catch (Exception e) {
                    // Not JSON; the last answer stays.
                }
            }

            @Override
            public void onFinish() {
                synchronized (GiftStoreConfigHelper.this) {
                    loading = false;
                }
            }
        });
    }
}
