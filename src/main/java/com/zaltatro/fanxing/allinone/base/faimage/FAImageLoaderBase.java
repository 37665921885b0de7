/*
 * Maps the generic request calls of ImageLoader2 onto an engine's abstract calls. Synchronous
 * loads go to loadAs, cached-file lookups go to downloadFileSync, and download-only requests go to
 * downloadFile. A subclass supplies those calls, along with cache clearing and release, and works
 * with the context it was built with.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.faimage.RequestBuilder.RequestParams2;

import java.io.File;

/**
 * Base of the image engines: the request side of {@link ImageLoader2} is served by the engine's
 * own load, download and release calls.
 */
public abstract class FAImageLoaderBase extends ImageLoader2 {

    /**
     * Stored as given, with no null check.
     */
    protected final Context context;

    public FAImageLoaderBase(Context context) {
        this.context = context;
    }

    public abstract <TranscodeType> TranscodeType loadAs(RequestParams2 params);

    public abstract void downloadFile(Object model, String imageUrl, LoadCallback<File> callback);

    public abstract File downloadFileSync(Object model, String imageUrl);

    public abstract void clearCache();

    /**
     * Takes the handle that a load handed back, so the engine can let it go.
     */
    public abstract void release(FAImageResult result);

    @Override
    public <TranscodeType> TranscodeType loadSync(RequestParams2 params) {
        return loadAs(params);
    }

    @Override
    public File getCachedFile(Object source, String url) {
        return downloadFileSync(source, url);
    }

    @Override
    public void downloadOnly(Object source, String url, LoadCallback<File> callback) {
        downloadFile(source, url, callback);
    }
}
