package com.zaltatro.fanxing.allinone.base.faimage;

/**
 * Registered on {@link ImageLoader}; told of every request before the engine sees it.
 */
public interface RequestListener {
    void onRequest(RequestBuilder request);
}
