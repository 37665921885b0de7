/*
 * Step run on an unzipped animation directory: it reads the config for one animation type, stores
 * the parsed model on the download item, and throws on failure.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.download;

import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config.AnimTypeConfig;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.AnimationDownloadItem;

public interface IDownloadItemProcessor {
    void process(String str, AnimTypeConfig animTypeConfig, AnimationDownloadItem animationDownloadItem) throws Exception;
}
