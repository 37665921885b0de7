/*
 * Starts downloading resources for a list of animation download items, and stops such downloading.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.download;

import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.AnimationDownloadItem;

import java.util.List;

public interface IGiftDownloader {
    void startDownloadRes(List<AnimationDownloadItem> list);

    void stopDownloadRes();
}
