/*
 * Callback run when an animation download item finishes, with an int result code.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.download;

import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.AnimationDownloadItem;

public interface IAnimationDownloadListener {
    void complete(AnimationDownloadItem animationDownloadItem, int i);
}
