package com.zaltatro.fanxing2.allinone.watch.search.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing2.allinone.watch.search.entity.HotSearchWordEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchFunctionEntity;
import com.zaltatro.fanxing2.allinone.watch.search.protocol.HotWordRequest;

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

    private static final List<String> history = new ArrayList<>();
    /** The last hot words and function row that the server gave; null until they came. */
    public static List<HotSearchWordEntity> hotWords;
    public static List<SearchFunctionEntity> functions;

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
        new HotWordRequest().request(new RequestCallback<List<HotSearchWordEntity>>() {
            @Override
            public void onSuccess(List<HotSearchWordEntity> list) {
                hotWords = list;
            }
        });
    }
}
