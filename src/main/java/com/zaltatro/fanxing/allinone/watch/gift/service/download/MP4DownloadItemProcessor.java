/*
 * Handles MP4 animations only: it loads the MP4 config from the unzipped directory through
 * PreprocessorManager and stores it on the download item, and leaves the item untouched for any
 * other animation type. A result that is not an MP4ConfigModel, including null, is thrown as an
 * unzip error, and the item keeps its previous mp4ConfigModel.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.download;

import com.zaltatro.fanxing.allinone.base.animationrender.service.preprocessor.PreprocessorManager;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config.AnimTypeConfig;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.mp4.MP4ConfigModel;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.AnimType;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.AnimationDownloadItem;

public class MP4DownloadItemProcessor implements IDownloadItemProcessor {
    @Override // com.zaltatro.fanxing.allinone.watch.gift.service.download.IDownloadItemProcessor
    public void process(String animDirAbsolutePath, AnimTypeConfig animTypeConfig, AnimationDownloadItem animationDownloadItem) throws Exception {
        if (animTypeConfig.animationType != AnimType.MP4.getValue()) {
            return;
        }
        Object config = PreprocessorManager.getInstance().loadConfig(animDirAbsolutePath, MP4ConfigModel.class);
        if (config instanceof MP4ConfigModel) {
            MP4ConfigModel mp4ConfigModel = (MP4ConfigModel) config;
            Logger.debug("MP4DownloadItemProcessor", "mp4ConfigModel.path:" + mp4ConfigModel.path);
            animationDownloadItem.mp4ConfigModel = mp4ConfigModel;
            return;
        }
        // Reached only when the loaded config is null or of another type, because the success
        // branch returns above.
        throw new Exception("unzip gift error");
    }
}
