/*
 * Handles the two interactive animation types and ignores every other type. A single interactive
 * animation loads its interact config straight from the unzipped directory. A group animation
 * loads an optional SVGA config from its svga subfolder and a required interact config from its
 * interact subfolder. Each parsed model is stored on the download item, and a missing or wrong
 * interact config is thrown as an exception.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service.download;

import com.zaltatro.fanxing.allinone.base.animationrender.service.preprocessor.PreprocessorManager;
import com.zaltatro.fanxing.allinone.base.animationrender.service.fainteract.bean.InteractConfigModel;
import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config.AnimTypeConfig;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.AnimType;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.AnimationDownloadItem;

import java.io.File;

public class InteractDownloadItemProcessor implements IDownloadItemProcessor {
    /**
     * Subfolder names inside a group animation's directory; process builds the same strings as
     * literals, so the two must change together.
     */
    private static final String INTERACT_DIR_NAME = "interact";
    private static final String SVGA_DIR_NAME = "svga";

    @Override // com.zaltatro.fanxing.allinone.watch.gift.service.download.IDownloadItemProcessor
    public void process(String animDirAbsolutePath, AnimTypeConfig animTypeConfig, AnimationDownloadItem animationDownloadItem) throws Exception {
        LiveLog.info("InteractDownloadItemProcessor", "process in!");
        // Types other than the two interactive ones return without touching the item.
        if (animTypeConfig.animationType != AnimType.INTERACT_GROUP_ANIM.getValue() && animTypeConfig.animationType != AnimType.INTERACT_ANIM.getValue()) {
            return;
        }
        if (animTypeConfig.animationType == AnimType.INTERACT_ANIM.getValue()) {
            LiveLog.info("InteractDownloadItemProcessor", "process INTERACT_ANIM");
            animationDownloadItem.interactConfigModel = processInteractConfig(animDirAbsolutePath);
            return;
        }
        LiveLog.info("InteractDownloadItemProcessor", "process INTERACT_GROUP_ANIM");
        // The SVGA part of a group is optional: any failure here is swallowed, svgaConfigModel
        // keeps its prior value, and the interact part still loads.
        try {
            animationDownloadItem.svgaConfigModel = SVGADownloadItemProcessor.processSVGAConfig(animDirAbsolutePath + File.separator + "svga");
        } catch (Exception e) {
        }
        // Runs after the SVGA step whatever its outcome; an exception here propagates even when
        // the SVGA model was already set on the item.
        animationDownloadItem.interactConfigModel = processInteractConfig(animDirAbsolutePath + File.separator + "interact");
    }

    private InteractConfigModel processInteractConfig(String animDirAbsolutePath) throws Exception {
        LiveLog.info("InteractDownloadItemProcessor", "processInteractConfig animDirAbsolutePath:" + animDirAbsolutePath);
        // loadConfig is asked for an InteractConfigModel; a null result, or a result of any other
        // type, fails the instanceof check and throws.
        Object config = PreprocessorManager.getInstance().loadConfig(animDirAbsolutePath, InteractConfigModel.class);
        if (!(config instanceof InteractConfigModel)) {
            throw new Exception("no interact gift");
        }
        InteractConfigModel model = (InteractConfigModel) config;
        return model;
    }
}
