package com.zaltatro.fanxing2.allinone.watch.search.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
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

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(int page, String keyword, final RequestCallback callback) {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/search/music")
                .get()
                .tag(context)
                .param("keyword", keyword)
                .param("page", page)
                .param("std_plat", AppContext.getStdPlat())
                .execute(new RequestCallback<SearchMusicResult>() {
                    @Override
                    public void onSuccess(SearchMusicResult data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onFail(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onNetworkError();
                        }
                    }
                });
    }
}
