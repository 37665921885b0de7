package com.zaltatro.fanxing2.allinone.watch.search.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchMusicResult;

/**
 * One page of the music search for a keyword. The answer is read as {@link SearchMusicResult} and handed to the caller's callback.
 */
public class SearchMusicApi {
    private final Context context;

    public SearchMusicApi(Context context) {
        this.context = context;
    }

    @SuppressWarnings("rawtypes")
    public void request(int page, String keyword, final RequestCallback callback) {
        requestPage(context, "https://service.example/fxservice/search/music", page, keyword,
                new ForwardCallback<SearchMusicResult>(callback) {
                });
    }

    /** One page of a search at url; the answer goes to forward. */
    static void requestPage(Context context, String url, int page, String keyword, RequestCallback<?> forward) {
        HttpRequestBuilder.create()
                .url(url)
                .get()
                .tag(context)
                .param("keyword", keyword)
                .param("page", page)
                .param("std_plat", AppContext.getStdPlat())
                .execute(forward);
    }
}
