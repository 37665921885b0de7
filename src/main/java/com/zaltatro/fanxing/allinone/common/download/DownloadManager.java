package com.zaltatro.fanxing.allinone.common.download;

/**
 * 业务下载的入口，同 {@link DownloadController}（getInstance 为同一个）
 */
public class DownloadManager extends DownloadController {

    private DownloadManager() {
    }
}
