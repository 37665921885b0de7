/*
 * Holds one download request that ResourceDownloader reads field by field; there are no setters.
 * The file name together with the target directory's name forms the key used to drop duplicate
 * pending requests.
 */
package com.qq.e.comm.plugin.download;

import java.io.File;

// One download request: url, file name, directories, If-Modified-Since use and callback
public class DownloadTask {
    private String url;
    private String fileName;
    private File targetDir;
    private File cacheDir;
    /**
     * When true, the downloader sends the modification time of the existing target file as
     * If-Modified-Since. It also stamps a fresh download with the server's Last-Modified time.
     */
    private boolean useLastModified = false;
    private DownloadCallback listener;

    public DownloadTask(String url, String fileName, File targetDir, File cacheDir,
                        boolean useLastModified, DownloadCallback listener) {
        this.url = url;
        this.fileName = fileName;
        this.targetDir = targetDir;
        this.cacheDir = cacheDir;
        this.useLastModified = useLastModified;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public File getTargetDir() {
        return targetDir;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public boolean isUseLastModified() {
        return useLastModified;
    }

    public DownloadCallback getListener() {
        return listener;
    }
}
