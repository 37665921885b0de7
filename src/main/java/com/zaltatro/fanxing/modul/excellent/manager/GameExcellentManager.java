package com.zaltatro.fanxing.modul.excellent.manager;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The excellent game lives shown on the home list: loaded while the live features are on, dropped
 * when they go off.
 */
public class GameExcellentManager {
    private static final String PATH = "/mfx/game/excellentList";
    private static final GameExcellentManager INSTANCE = new GameExcellentManager();
    private boolean started;
    private JSONArray lives = new JSONArray();

    public static GameExcellentManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        new CoreProtocol(BaseContextHolder.getContext()).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                try {
                    JSONArray list = new JSONObject(text).optJSONArray("data");
                    synchronized (GameExcellentManager.this) {
                        if (started && list != null) {
                            lives = list;
                        }
                    }
                } catch (Exception e) {
                    // Not JSON; nothing to show.
                }
            }
        });
    }

    public synchronized void stop() {
        started = false;
        lives = new JSONArray();
    }
}
