/*
 * Keeps the template list in a process-wide singleton. load sends one request through
 * CoreProtocol, and when the answer is JSON with a data array, it stores that array and marks the
 * manager loaded. After that, further load calls return at once; until then each call sends a new
 * request.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.model;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The video templates that recording offers, loaded once a start (the answer's "data" list).
 */
public class VideoTemplateManager {
    private static final String PATH = "/sv/template/list";
    private static final VideoTemplateManager INSTANCE = new VideoTemplateManager();
    private JSONArray templates = new JSONArray();
    private boolean loaded;

    public static VideoTemplateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void load() {
        if (loaded) {
            return;
        }
        new CoreProtocol(BaseContextHolder.getContext()).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                try {
                    JSONArray list = new JSONObject(text).optJSONArray("data");
                    // An answer without a data array leaves loaded false, so the list is asked for
                    // again on the next load.
                    if (list != null) {
                        // Both fields change under the same lock that load holds while it checks
                        // loaded.
                        synchronized (VideoTemplateManager.this) {
                            templates = list;
                            loaded = true;
                        }
                    }
                } catch (Exception e) {
                    // Not JSON; asked again on the next load.
                }
            }
        });
    }
}
