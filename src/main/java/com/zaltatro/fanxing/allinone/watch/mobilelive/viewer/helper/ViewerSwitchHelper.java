package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The viewer side switches of the live rooms (which room features are on), loaded once the home page is idle.
 */
public class ViewerSwitchHelper {
    private static final String PATH = "/mfx/liveroom/viewerSwitch";
    private static JSONObject data = new JSONObject();
    private static boolean loading;

    public static synchronized void init() {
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
                        data = answer;
                    }
                } catch (Exception e) {
                    // Not JSON; the last answer stays.
                }
            }

            @Override
            public void onFinish() {
                synchronized (ViewerSwitchHelper.class) {
                    loading = false;
                }
            }
        });
    }
}
