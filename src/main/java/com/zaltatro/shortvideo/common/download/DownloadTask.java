/*
 * Contract for a download that can be started into a save path, cancelled and given its progress.
 */
package com.zaltatro.shortvideo.common.download;

public interface DownloadTask<T> {
    void start(String savePath, Runnable callback);
    void cancel();
    void setProgress(int percents);
    T getTarget();
    String getUrl();

    String getName();
}
