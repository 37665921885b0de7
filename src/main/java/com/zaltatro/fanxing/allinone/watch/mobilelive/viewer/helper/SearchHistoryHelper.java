/*
 * Stores the song-search keywords as one comma-joined string in preferences under KEY. The caller
 * joins and orders them before calling saveHistory, and getHistory splits them back into a list.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 点歌搜索的历史关键词：按逗号连起来存在本地，读出时是新的在前的列表。
 */
public class SearchHistoryHelper {
    private static final String KEY = "mobile_live_song_search_history";
    private static final SearchHistoryHelper INSTANCE = new SearchHistoryHelper();

    private SearchHistoryHelper() {
    }

    public static SearchHistoryHelper getInstance() {
        return INSTANCE;
    }

    /** The keywords joined by commas, newest first. */
    public void saveHistory(String history) {
        SpHelper.putString(KEY, history);
    }

    public LinkedList<String> getHistory() {
        String history = SpHelper.getString(KEY, "");
        LinkedList<String> list = new LinkedList<>();
        if (!TextUtils.isEmpty(history)) {
            // String.split drops trailing empty strings, so "a,b," reads as [a, b]. A keyword that
            // contains a comma comes back as two entries. An empty stored value gives an empty
            // list.
            list.addAll(Arrays.asList(history.split(",")));
        }
        return list;
    }

    public void clearHistory() {
        SpHelper.putString(KEY, "");
    }
}
