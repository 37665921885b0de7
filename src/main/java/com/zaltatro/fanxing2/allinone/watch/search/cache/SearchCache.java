package com.zaltatro.fanxing2.allinone.watch.search.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search page's words, ready before it opens: the user's history (kept on the device) and the
 * hot words (from the server).
 */
public class SearchCache {
    private static final String PREFS = "fx_search_history";
    private static final String KEY_HISTORY = "history";
    private static final String HOT_WORDS_PATH = "/mfx/search/hotWords";

    private static final List<String> history = new ArrayList<>();
    private static final List<String> hotWords = new ArrayList<>();

    public static void loadHistory() {
        Context context = BaseContextHolder.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_HISTORY, "");
        synchronized (history) {
            history.clear();
            if (!saved.isEmpty()) {
                history.addAll(Arrays.asList(saved.split("\n")));
            }
        }
    }

    public static void loadHotWords() {
        if (BaseContextHolder.getContext() == null) {
            return;
        }
        new CoreProtocol(BaseContextHolder.getContext()).request(HOT_WORDS_PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                try {
                    JSONArray list = new JSONObject(text).optJSONArray("data");
                    if (list == null) {
                        return;
                    }
                    synchronized (hotWords) {
                        hotWords.clear();
                        for (int i = 0; i < list.length(); i++) {
                            hotWords.add(list.optString(i));
                        }
                    }
                } catch (Exception e) {
                    // Not JSON; the last words stay.
                }
            }
        });
    }
}
