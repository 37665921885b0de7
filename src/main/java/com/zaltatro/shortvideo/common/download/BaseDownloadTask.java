package com.zaltatro.shortvideo.common.download;

import android.os.Looper;

import com.liulishuo.filedownloader.s;

public abstract class BaseDownloadTask<T> implements DownloadTask<T> {
    protected T target;
    protected String name = "";

    public com.liulishuo.filedownloader.a_2 downloader;

    public BaseDownloadTask(T target) {
        this.target = target;
        // getUrl() is called during construction, before any subclass field initialisers run, so
        // overrides may rely only on target.
        downloader = s.a().a(getUrl());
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
