/*
 * Immutable description of one download, created only through its Builder, whose build copies the
 * four values into a new instance. FAFileDownloadScheduler.download turns it into a
 * DownloadRequest and uses the md5 to check the finished file.
 */
package com.zaltatro.common.download;

/**
 * A file to download: its key, url, target path, and the md5 the finished file must have
 * (empty: not checked).
 */
public class DownloadTask {
    private final String key;
    /**
     * Compared with the file's hash without regard to case; null or empty skips the check.
     */
    private final String md5;
    private final String url;
    /**
     * Used both as the request path and as the file whose md5 is checked on completion.
     */
    private final String filePath;

    private DownloadTask(Builder builder) {
        this.key = builder.key;
        this.md5 = builder.md5;
        this.url = builder.url;
        this.filePath = builder.filePath;
    }

    public String getKey() {
        return key;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public static class Builder {
        private String key;
        private String md5;
        private String url;
        private String filePath;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Each call makes a fresh task, so one builder can produce several tasks with different
         * values.
         */
        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
