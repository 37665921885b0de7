/*
 * Immutable holder built through its nested Builder. The private constructor copies the builder's
 * three fields once, so later builder changes never reach a request that was already built.
 */
package com.zaltatro.common.download;

/**
 * One file for FAFileDownloadScheduler: its task key, its url and the path it is saved to.
 */
public class DownloadRequest {
    private final String key;
    private final String url;
    private final String path;

    private DownloadRequest(Builder builder) {
        this.key = builder.key;
        this.url = builder.url;
        this.path = builder.path;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private String key;
        private String url;
        private String path;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Nothing is validated here. FAFileDownloadScheduler.schedule rejects a request whose key,
         * url or path is empty.
         */
        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
