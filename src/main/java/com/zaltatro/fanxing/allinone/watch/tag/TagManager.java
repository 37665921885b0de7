package com.zaltatro.fanxing.allinone.watch.tag;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The live tags (labels of rooms and stars), loaded once a start.
 */
public class TagManager {
    private static final String PATH = "/mfx/tag/list";
    private static final TagManager INSTANCE = new TagManager();
    private JSONObject data = new JSONObject();
    private boolean loading;

    public static TagManager getInstance() {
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
                        synchronized (TagManager.this) {
                            data = answer;
                        }
                    }
                } catch (Exception e) {
                    // Not JSON; the last answer stays.
                }
            }

            @Override
            public void onFinish() {
                synchronized (TagManager.this) {
                    loading = false;
                }
            }
        });
    }
}
