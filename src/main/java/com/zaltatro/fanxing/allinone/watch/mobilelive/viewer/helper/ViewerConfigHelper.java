package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The viewer side settings of the mobile live rooms, loaded again on each refresh.
 */
public class ViewerConfigHelper {
    private static final String PATH = "/mfx/liveroom/viewerConfig";
    private static final ViewerConfigHelper INSTANCE = new ViewerConfigHelper();
    private JSONObject data = new JSONObject();
    private boolean loading;

    public static ViewerConfigHelper getInstance() {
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
                        synchronized (ViewerConfigHelper.this) {
                            data = answer;
                        }
                    }
                } catch (Exception e) {
                    // Not JSON; the last answer stays.
                }
            }

            @Override
            public void onFinish() {
                synchronized (ViewerConfigHelper.this) {
                    loading = false;
                }
            }
        });
    }
}
