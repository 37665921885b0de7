package com.zaltatro.fanxing.core.common.glide;

/**
 * An image of the app given by its URL, loaded through {@link FxImageModelLoader}.
 */
public class FxImageModel {
    private final String url;

    public FxImageModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FxImageModel && (url == null ? ((FxImageModel) o).url == null : url.equals(((FxImageModel) o).url));
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }
}
