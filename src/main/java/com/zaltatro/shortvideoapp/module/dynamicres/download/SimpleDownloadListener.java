/*
 * Gives the download library's listener an empty body for every callback it overrides, so a
 * subclass overrides only the events it follows, such as completion, and the rest pass silently.
 */
package com.zaltatro.shortvideoapp.module.dynamicres.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * A download listener that needs no step: a subclass overrides the ones it follows.
 */
public class SimpleDownloadListener extends FileDownloadListener {

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void completed(BaseDownloadTask task) {
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    /**
     * An error does nothing here, so a subclass must override this to learn that a download
     * failed.
     */
    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}
