package com.zaltatro.fanxing2.allinone.watch.search.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchStarResult;

/**
 * One page of the star (anchor) search for a keyword. The answer is read as {@link SearchStarResult} and handed to the caller's callback.
 */
public class SearchStarApi {
    private final Context context;

    public SearchStarApi(Context context) {
        this.context = context;
    }

    @SuppressWarnings("rawtypes")
    public void request(int page, String keyword, final RequestCallback callback) {
        SearchMusicApi.requestPage(context, "https://service.example/fxservice/search/star", page, keyword,
                new ForwardCallback<SearchStarResult>(callback) {
                });
    }
}
