/*
 * A single shared instance fetches the settings, writes the answer's data object through
 * ConfigProvider.update, and then posts ConfigReadyEvent on EventBus2. A call made while a fetch
 * is in flight is dropped, even a forced one, because the loading flag is set under the instance
 * lock and cleared only in onFinish. An answer that is not JSON, or has no data object, leaves the
 * stored settings as they are and posts no event.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.config;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.constant.ConfigEvents;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The app's online settings asked for again and stored; force asks past the cache. Once they are
 * stored, ConfigReadyEvent tells the main frame and the login guide.
 */
public class ConfigProtocolManager {
    private static final String PATH = "/mfx/config/get";
    private static final ConfigProtocolManager INSTANCE = new ConfigProtocolManager();
    private boolean loading;

    public static ConfigProtocolManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized makes the check and set of loading atomic, so two callers cannot both start a
     * fetch.
     */
    public synchronized void request(boolean force) {
        if (loading) {
            return;
        }
        loading = true;
        // force is passed on to CoreProtocol.request, which decides whether a cached answer may be
        // used.
        new CoreProtocol(BaseContextHolder.getContext()).request(force, PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                try {
                    JSONObject answer = new JSONObject(text).optJSONObject("data");
                    if (answer != null) {
                        // The settings are stored before the event is posted, so listeners that
                        // react to ConfigReadyEvent read the new values.
                        ConfigProvider.update(answer);
                        EventBus2.getDefault().post(new ConfigEvents.ConfigReadyEvent());
                    }
                } catch (Exception e) {
                    // Not JSON; the last answer stays.
                }
            }

            @Override
            public void onFinish() {
                synchronized (ConfigProtocolManager.this) {
                    // onFinish is the only place loading is cleared. If it were cleared only on
                    // success, one failed fetch would block every later request.
                    loading = false;
                }
            }
        });
    }
}
