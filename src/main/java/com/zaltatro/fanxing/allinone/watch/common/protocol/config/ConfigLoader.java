package com.zaltatro.fanxing.allinone.watch.common.protocol.config;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * A group of online settings asked for at start and kept: the "data" object of the answer to its path.
 * A load while one is under way is dropped.
 */
public class ConfigLoader {
    private final String path;
    /** The last answer's "data"; null until one has come. */
    private JSONObject data;
    private boolean loading;

    public ConfigLoader(String path) {
        this.path = path;
    }

    /** The settings of the last answer, or null while none has come. */
    public synchronized JSONObject getData() {
        return data;
    }

    public synchronized void load() {
        if (loading) {
            return;
        }
        loading = true;
        new CoreProtocol(BaseContextHolder.getContext()).request(path, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                try {
                    JSONObject answer = new JSONObject(text).optJSONObject("data");
                    if (answer != null) {
                        synchronized (ConfigLoader.this) {
                            data = answer;
                        }
                    }
                } catch (Exception e) {
                    // Not JSON; the last answer stays.
                }
            }

            @Override
            public void onFinish() {
                synchronized (ConfigLoader.this) {
                    loading = false;
                }
            }
        });
    }
}
