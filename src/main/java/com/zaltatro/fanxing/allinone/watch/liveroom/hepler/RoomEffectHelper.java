package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The live room's entrance and background effects, loaded once a start.
 */
public class RoomEffectHelper {
    private static final String PATH = "/mfx/liveroom/effects";
    private static final RoomEffectHelper INSTANCE = new RoomEffectHelper();
    private JSONObject data = new JSONObject();
    private boolean loading;

    public static RoomEffectHelper getInstance() {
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
                        synchronized (RoomEffectHelper.this) {
                            data = answer;
                        }
                    }
                } catch (Exception e) {
                    // Not JSON; the last answer stays.
                }
            }

            @Override
            public void onFinish() {
                synchronized (RoomEffectHelper.this) {
                    loading = false;
                }
            }
        });
    }
}
