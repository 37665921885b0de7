package com.zaltatro.fanxing.dynamic.manager;

/**
 * Told how loading a dynamic plug-in went: its download when it had to be fetched, then its load.
 */
public interface DynamicLoadListener {
    void onLoadSuccess();

    void onLoadFail();

    void onDownloadSuccess();

    void onDownloadFail();
}
