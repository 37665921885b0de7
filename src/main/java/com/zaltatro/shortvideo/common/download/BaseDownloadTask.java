/*
 * Shared base for download tasks: holds the target and name and builds the FileDownloader task
 * from getUrl().
 */
package com.zaltatro.shortvideo.common.download;

import android.os.Looper;

import com.liulishuo.filedownloader.FileDownloader;

public abstract class BaseDownloadTask<T> implements DownloadTask<T> {
    protected T target;
    protected String name = "";

    public com.liulishuo.filedownloader.BaseDownloadTask downloader;

    public BaseDownloadTask(T target) {
        this.target = target;
        // This runs an overridden getUrl before subclass fields are initialized, so an override
        // must not read them.
        downloader = FileDownloader.getImpl().create(getUrl());
    }

    @Override
    public T getTarget() {
        return target;
    }

    @Override
    public String getName() {
        return name;
    }

    protected boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
