package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

import android.net.Uri;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.model.FAWebResourceRequest;

import java.util.Map;

/**
 * A page's resource request, as the browser pages name it: the same request the wrapper's model
 * holds.
 */
public class WebResourceRequest extends FAWebResourceRequest {

    public WebResourceRequest(Uri url, boolean forMainFrame, String method, Map<String, String> requestHeaders) {
        super(url, forMainFrame, method, requestHeaders);
    }
}
