/*
 * Callback for a download's start, progress, end result and completion events.
 */
package com.zaltatro.fanxing.shortvideo.entry.download;

public interface DownloadCallback {

    void onStart();

    void onProgress(int progress);

    void onFinished(boolean complete);

    void onComplete();

}
