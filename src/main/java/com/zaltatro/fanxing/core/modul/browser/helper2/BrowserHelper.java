/*
 * Wraps the com.tencent.smtt.sdk DownloadListener from BrowserDownloadHelper in an android.webkit
 * DownloadListener that forwards all five arguments unchanged, so the system web view uses the
 * same download handling. The helper is built once per BrowserHelper from the given context, and
 * each createDownloadListener call makes a new pair of listeners.
 */
package com.zaltatro.fanxing.core.modul.browser.helper2;

import android.content.Context;
import android.webkit.DownloadListener;

/**
 * 浏览页的下载：把网页触发的下载交给 BrowserDownloadHelper（系统 DownloadManager），
 * 以系统 web view 的 DownloadListener 形式给出
 */
public class BrowserHelper {

    private final BrowserDownloadHelper downloadHelper;

    public BrowserHelper(Context context) {
        this.downloadHelper = new BrowserDownloadHelper(context);
    }

    public DownloadListener createDownloadListener() {
        final com.tencent.smtt.sdk.DownloadListener listener = downloadHelper.createDownloadListener();
        return new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
            }
        };
    }
}
