/*
 * Callback for a task's start and integer progress updates.
 */
package com.zaltatro.fanxing.shortvideo.entry.download;

public interface ProgressCallback {

    void onStart();

    void onProgress(int progress);

}
