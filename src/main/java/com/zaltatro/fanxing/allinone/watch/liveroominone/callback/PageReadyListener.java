package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * Page ready
 */
public interface PageReadyListener {
    /**
     * when page ready
     */
    void onPageReady();
}
