package com.zaltatro.fanxing.allinone.watch.guard.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stars the logged-in user guards (守护), loaded once the main frame starts.
 */
public class GuardManager {
    private static final String PATH = "/mfx/guard/myGuardList";
    private static final GuardManager INSTANCE = new GuardManager();
    private JSONArray guards = new JSONArray();

    public static GuardManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        new CoreProtocol(context.getApplicationContext()).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                try {
                    JSONArray list = new JSONObject(text).optJSONArray("data");
                    if (list != null) {
                        synchronized (GuardManager.this) {
                            guards = list;
                        }
                    }
                } catch (Exception e) {
                    // Not JSON; the last list stays.
                }
            }
        });
    }
}
