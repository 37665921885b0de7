package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The live room's joy (play) menu entries, loaded ahead of the first room.
 */
public class JoyMenuHelper {
    private static final String PATH = "/mfx/liveroom/joyMenu";
    private static JSONObject data = new JSONObject();
    private static boolean loading;

    public static synchronized void preload() {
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
                synchronized (JoyMenuHelper.class) {
                    loading = false;
                }
            }
        });
    }
}
