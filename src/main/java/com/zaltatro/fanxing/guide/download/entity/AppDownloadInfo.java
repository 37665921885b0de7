package com.zaltatro.fanxing.guide.download.entity;

/**
 * What the app-download guide needs: the address to download the app from and the source
 * (the entry that asked for it) that the download is reported under.
 */
public class AppDownloadInfo {
    public final String url;
    public final String source;

    public AppDownloadInfo(String url, String source) {
        this.url = url;
        this.source = source;
    }
}
