package com.zaltatro.fanxing.allinone.base.faresdownload.callback;

/**
 * Told when a task has finished handling a downloaded item (e.g. unpacking it); onComplete is
 * the same call under the task's name for it.
 */
public interface DownloadItemCallback {

    void onDone();

    default void onComplete() {
        onDone();
    }
}
