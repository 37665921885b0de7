/*
 * Callbacks for a transfer's start, its progress as current against max, and its finish.
 */
package com.zaltatro.fanxing.modul.absdressup.dressapi;

public interface TransferListener {

    void onStart();

    /**
     * 进度回调
     */
    void onProgress(long progress, long max);

    void onFinish();

}
