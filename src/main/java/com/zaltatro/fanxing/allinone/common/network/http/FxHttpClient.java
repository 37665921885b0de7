package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

import org.apache.http.HttpEntity;

/** The app's HTTP client under the name the account requests use: sends through {@link HttpRequest}. */
public final class FxHttpClient {

    private FxHttpClient() {
    }

    public static void postEntity(Context context, String url, HttpEntity entity, String contentType,
                                  ResponseCallback callback) {
        HttpRequest.post(context, url, entity, contentType, callback);
    }
}
