/*
 * Builds Glide fetches for GlideUrls with HttpUrlFetcher, first moving the URL onto the base
 * address from the system property when one is set; the fetch keeps the original model's headers.
 */
package com.zaltatro.fanxing.core.common.glide;

import android.content.Context;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;

import java.io.InputStream;
import java.util.Map;

/**
 * Fetches image URLs over HTTP like the app's network layer: when the base address setting
 * ({@link RequestAgent#BASE_ADDRESS_PROPERTY}) is set, the image is asked of that address with its
 * own path and query.
 */
public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private static final int TIMEOUT_MS = 15000;

    @Override
    public LoadData<InputStream> buildLoadData(final GlideUrl model, int width, int height, Options options) {
        String url = model.toStringUrl();
        String resolved = resolve(url);
        // An unchanged URL reuses the model; otherwise the anonymous Headers reads the original
        // model's headers so they still go with the request.
        GlideUrl target = resolved.equals(url) ? model : new GlideUrl(resolved, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                return model.getHeaders();
            }
        });
        // The load key is the original model, so Glide caches the image under its original URL
        // even when it came from the base address.
        return new LoadData<>(model, new HttpUrlFetcher(target, TIMEOUT_MS));
    }

    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    static String resolve(String url) {
        String base = System.getProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        int pathStart = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        public Factory(Context context) {
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
