/*
 * Parses SVGA configs from an unzipped animation directory for the single and group SVGA types,
 * and stores the model on the download item. The static processSVGAConfig builds a fresh
 * SVGAPreprocessor on each call, tunes it from the device level, loads the model with default
 * params, and throws when the result is not an SVGAConfigModel. InteractDownloadItemProcessor
 * reuses it for the svga subfolder of interactive groups.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.download;

import android.util.Log;

import com.zaltatro.fanxing.allinone.base.animationrender.service.preprocessor.PreprocessParams;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.preprocessor.SVGAPreprocessor;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config.AnimTypeConfig;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.AnimType;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.AnimationDownloadItem;

public class SVGADownloadItemProcessor implements IDownloadItemProcessor {
    @Override // com.zaltatro.fanxing.allinone.watch.gift.service.download.IDownloadItemProcessor
    public void process(String animDirAbsolutePath, AnimTypeConfig animTypeConfig, AnimationDownloadItem animationDownloadItem) throws Exception {
        if (animTypeConfig.animationType != AnimType.SVGA_ANIM.getValue() && animTypeConfig.animationType != AnimType.SVGA_GROUP_ANIM.getValue()) {
            return;
        }
        int animType = animTypeConfig.animationType;
        int animType2 = AnimType.SVGA_GROUP_ANIM.getValue();
        Log.d("SVGADownloadProcessor", "process start! giftId:" + animationDownloadItem.giftId);
        // Exceptions from processSVGAConfig propagate, so the item's svgaConfigModel is set only
        // on success.
        animationDownloadItem.svgaConfigModel = processSVGAConfig(animDirAbsolutePath);
        Log.d("SVGADownloadProcessor", "process success");
    }

    public static SVGAConfigModel processSVGAConfig(String animDirAbsolutePath) throws Exception {
        SVGAPreprocessor svgaPreprocessor = new SVGAPreprocessor();
        svgaPreprocessor.deviceLevel = AppConstants.getDeviceLevel();
        svgaPreprocessor.decodeMode = 2;
        // Quality depends on the device level: a level of 0 or below gives 1, while a level of 2,
        // for example, gives 2.
        svgaPreprocessor.quality = svgaPreprocessor.deviceLevel <= 0 ? 1 : 2;
        Object config = svgaPreprocessor.loadModel(AppActivities.getContext(), animDirAbsolutePath, new PreprocessParams());
        // A null result fails instanceof and falls through to the throw.
        if (config instanceof SVGAConfigModel) {
            return (SVGAConfigModel) config;
        }
        throw new Exception("unzip gift error");
    }
}
