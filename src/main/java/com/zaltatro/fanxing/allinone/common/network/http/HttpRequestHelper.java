package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/** Posts a body on the calling thread (see HttpRequest). */
public class HttpRequestHelper {
    /** Posts onto the main thread, where the callers hand on their answers. */
    public static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    private static final StaticRequestProtocol sRequestProtocol = new StaticRequestProtocol();

    /** The free-flow request state that players, downloads and network tips read. */
    public static StaticRequestProtocol getStaticRequestProtocol() {
        return sRequestProtocol;
    }

    public static void post(Context context, String url, HttpEntity entity, String contentType, ResponseCallback callback) {
        HttpRequest.post(context, url, entity, contentType, callback);
    }

    public static void postWithHeaders(Context context, String url, Header[] headers, HttpEntity entity,
                                       String contentType, ResponseCallback callback) {
        HttpRequest.post(context, url, headers, entity, contentType, callback);
    }
}
