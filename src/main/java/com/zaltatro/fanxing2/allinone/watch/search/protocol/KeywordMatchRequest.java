/*
 * Sends the typed keyword and the platform value as a GET for suggestions, bound to the sending
 * activity's class. The parsed result reaches the caller through a forwarding callback.
 */
package com.zaltatro.fanxing2.allinone.watch.search.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing2.allinone.watch.search.entity.KeywordMatchrResult;

/**
 * The suggestions for a keyword being typed, read as {@link KeywordMatchrResult}; the request ends
 * with the activity that sent it.
 */
public class KeywordMatchRequest {
    /**
     * Only the activity's class is used, for binding the request; a null activity binds to null.
     */
    private final Activity activity;

    public KeywordMatchRequest(Activity activity) {
        this.activity = activity;
    }

    public void request(String keyword, final RequestCallback<KeywordMatchrResult> callback) {
        // The empty braces below make an anonymous subclass, which keeps KeywordMatchrResult
        // readable at run time through its generic superclass even after erasure.
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/search/keywordMatch")
                .get()
                .bindActivity(activity != null ? activity.getClass() : null)
                .param("keyword", keyword)
                .param("std_plat", AppContext.getStdPlat())
                .execute(new ForwardCallback<KeywordMatchrResult>(callback) {
                });
    }
}
