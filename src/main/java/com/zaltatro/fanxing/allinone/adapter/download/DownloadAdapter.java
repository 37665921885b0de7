package com.zaltatro.fanxing.allinone.adapter.download;

/**
 * The download listener under the name some screens use; {@link DownloadManager2} defines it.
 */
public final class DownloadAdapter {

    private DownloadAdapter() {
    }

    public interface DownloadListener extends DownloadManager2.DownloadListener2 {
    }
}
