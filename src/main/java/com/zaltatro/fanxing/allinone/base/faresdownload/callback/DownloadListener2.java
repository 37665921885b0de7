package com.zaltatro.fanxing.allinone.base.faresdownload.callback;

/**
 * Told by a task, when it has checked its config, whether the scheduler should take its next
 * item now; onCheckResult is the same call under the task's name for it.
 */
public interface DownloadListener2 {

    void onRequestQps(boolean isNeedScale);

    default void onCheckResult(boolean result) {
        onRequestQps(result);
    }
}
