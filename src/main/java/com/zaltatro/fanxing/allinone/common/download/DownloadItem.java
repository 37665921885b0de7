package com.zaltatro.fanxing.allinone.common.download;

/**
 * One file to download: where from, where to (a directory path and a file name), the key that
 * tells downloads apart, its suffix, and how (only on Wi-Fi, in step with the caller, at what
 * bandwidth). The downloader records the error of a failed download on it.
 */
public class DownloadItem {
    public String url;
    public String fileName;
    public String path;
    public String key;
    public String suffix;
    public boolean needwifi;
    public boolean isSync;
    /** The bandwidth limit in bytes a second; 0 for none. */
    public int bandwidth;
    /** The gift whose resource this is, or -1. */
    public int giftId = -1;
    /** What the caller wants back with the result. */
    public Object extra;
    public int errorCode;
    private Throwable e;

    public DownloadItem(String url, String fileName, String path, String key, String suffix,
                        boolean needWifi, boolean isSync) {
        this(url, fileName, path, key, suffix, needWifi, isSync, 0);
    }

    public DownloadItem(String url, String fileName, String path, String key, String suffix,
                        boolean needWifi, boolean isSync, int bandwidth) {
        this.url = url;
        this.fileName = fileName;
        this.path = path;
        this.key = key;
        this.suffix = suffix;
        this.needwifi = needWifi;
        this.isSync = isSync;
        this.bandwidth = bandwidth;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public String getKey() {
        return key;
    }

    public int getGiftId() {
        return giftId;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setE(Throwable e) {
        this.e = e;
    }

    /** The message of the error that failed the download, or "" without one. */
    public String getErrorReason() {
        return e != null && e.getMessage() != null ? e.getMessage() : "";
    }
}
