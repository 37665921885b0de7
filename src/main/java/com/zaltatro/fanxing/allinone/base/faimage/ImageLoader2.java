/*
 * Abstract engine behind RequestBuilder that loads a request into an FAImageResult or
 * synchronously into a caller-chosen type, looks up a URL's cached file, and downloads URLs to
 * files.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import com.zaltatro.fanxing.allinone.base.faimage.RequestBuilder.RequestParams2;

import java.io.File;

/**
 * The engine that a {@link RequestBuilder} hands its requests to.
 */
public abstract class ImageLoader2 {

    public abstract FAImageResult load(RequestParams2 params);

    /**
     * The caller picks TranscodeType, and nothing here checks it.
     */
    public abstract <TranscodeType> TranscodeType loadSync(RequestParams2 params);

    public abstract File getCachedFile(Object source, String url);

    public abstract void downloadOnly(Object source, String url, LoadCallback<File> callback);
}
