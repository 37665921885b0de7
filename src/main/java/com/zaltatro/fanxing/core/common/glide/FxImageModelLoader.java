/*
 * Lets Glide load an FxImageModel by turning its URL into a GlideUrl and handing it to whichever
 * GlideUrl-to-InputStream loader the multi-factory supplies.
 */
package com.zaltatro.fanxing.core.common.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Loads an {@link FxImageModel} as the URL that it holds, with the loader registered for URLs.
 */
public class FxImageModelLoader implements ModelLoader<FxImageModel, InputStream> {
    private final ModelLoader<GlideUrl, InputStream> urlLoader;

    FxImageModelLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(FxImageModel model, int width, int height, Options options) {
        return urlLoader.buildLoadData(new GlideUrl(model.getUrl()), width, height, options);
    }

    @Override
    public boolean handles(FxImageModel model) {
        // Null or empty URLs are refused here, since Glide asks handles first and a GlideUrl
        // cannot be built from them.
        return model.getUrl() != null && !model.getUrl().isEmpty();
    }

    public static class Factory implements ModelLoaderFactory<FxImageModel, InputStream> {
        @Override
        public ModelLoader<FxImageModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Uses the GlideUrl loader of the same registry, so any replacement registered there
            // also serves these models.
            return new FxImageModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        /**
         * No resources are held.
         */
        @Override
        public void teardown() {
        }
    }
}
