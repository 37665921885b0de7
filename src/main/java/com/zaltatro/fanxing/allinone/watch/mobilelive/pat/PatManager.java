/*
 * Keeps one shared instance holding the two action texts, which start from built-in defaults and
 * are read through the getters. init keeps the application context. loadConfig requests the config
 * path and, on a successful answer, replaces each text with the field of that name in the answer's
 * data object. A failed request, an answer that is not JSON, or one without data leaves both texts
 * as they were.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.pat;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * The "pat" (拍一拍) of the mobile live rooms: its action texts, loaded from the server once the
 * main frame starts.
 */
public class PatManager {
    private static final String PATH = "/mfx/liveroom/patConfig";
    private static final PatManager INSTANCE = new PatManager();
    private Context appContext;
    /**
     * These defaults are what the getters return until a config answer replaces them.
     */
    private String patActionText = "拍了拍";
    private String replyActionText = "回拍";

    public static PatManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public void loadConfig(Context context) {
        // A null argument falls back to the context init kept, so calling init first matters only
        // for that case; with neither, no request is made.
        Context ctx = context != null ? context.getApplicationContext() : appContext;
        if (ctx == null) {
            return;
        }
        new CoreProtocol(ctx).request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                try {
                    JSONObject data = new JSONObject(text).optJSONObject("data");
                    if (data != null) {
                        // optString returns the current text when the key is absent, so a partial
                        // answer changes only the texts it carries.
                        patActionText = data.optString("patText", patActionText);
                        replyActionText = data.optString("replyText", replyActionText);
                    }
                } catch (Exception e) {
                    // Not JSON; the texts stay.
                }
            }
        });
    }

    public String getPatActionText() {
        return patActionText;
    }

    public String getReplyActionText() {
        return replyActionText;
    }
}
