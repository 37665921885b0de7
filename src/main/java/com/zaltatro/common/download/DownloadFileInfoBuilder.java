/*
 * Fills a DownloadFileInfo field by field through chained setters and hands out that same object
 * from build. Every setter writes straight into the one instance created with the builder. So
 * calling build twice returns the same object, and setters called after build still change an info
 * that was already returned.
 */
package com.zaltatro.common.download;

import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;

/**
 * Builds a DownloadFileInfo. setPath and setTempPath both set where the file is written while it
 * downloads.
 */
public class DownloadFileInfoBuilder {
    /**
     * Created once per builder and never copied.
     */
    private final DownloadFileInfo info = new DownloadFileInfo();

    public DownloadFileInfoBuilder setKey(String key) {
        info.key = key;
        return this;
    }

    public DownloadFileInfoBuilder setTempPath(String tempPath) {
        info.tempPath = tempPath;
        return this;
    }

    public DownloadFileInfoBuilder setPath(String path) {
        // Delegates to setTempPath, so the info has no separate final path, and whichever of the
        // two setters is called last wins.
        return setTempPath(path);
    }

    /**
     * The array is stored as given. DownloadEngine.startDownload uses only its first element.
     */
    public DownloadFileInfoBuilder setUrls(String[] urls) {
        info.urls = urls;
        return this;
    }

    public DownloadFileInfoBuilder setHash(String hash) {
        info.hash = hash;
        return this;
    }

    public DownloadFileInfoBuilder setOriginHash(String originHash) {
        info.originHash = originHash;
        return this;
    }

    public DownloadFileInfoBuilder setFileName(String fileName) {
        info.fileName = fileName;
        return this;
    }

    public DownloadFileInfoBuilder setExtension(String extension) {
        info.extension = extension;
        return this;
    }

    /**
     * Stored as a plain number with no range check here.
     */
    public DownloadFileInfoBuilder setStorageType(int storageType) {
        info.storageType = storageType;
        return this;
    }

    public DownloadFileInfoBuilder setResourceType(int resourceType) {
        info.resourceType = resourceType;
        return this;
    }

    public DownloadFileInfoBuilder setUseProtocol(boolean useProtocol) {
        info.useProtocol = useProtocol;
        return this;
    }

    public DownloadFileInfoBuilder setPriority(int priority) {
        info.priority = priority;
        return this;
    }

    public DownloadFileInfoBuilder setRetryCount(int retryCount) {
        info.retryCount = retryCount;
        return this;
    }

    /**
     * Returns the builder's own instance, not a copy.
     */
    public DownloadFileInfo build() {
        return info;
    }
}
