package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.beanfans;

import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config.BeanFansConfig;

import java.io.File;

/**
 * Where the frames of one bean-fans animation lie: the gift's resource directory and its
 * BeanFansConfig (frame directories, counts and frame rate).
 */
public class BeanFansResHelper {

    private final String resDirPath;
    private final BeanFansConfig config;

    public BeanFansResHelper(String resDirPath, BeanFansConfig config) {
        this.resDirPath = resDirPath;
        this.config = config;
    }

    public String getUpgradeMaxLevelBombFrameDirPath() {
        if (config == null || config.upgradeMaxLevelBomb == null) {
            return resDirPath;
        }
        return resDirPath + File.separator + config.upgradeMaxLevelBomb.frameDirName;
    }

    public int getUpgradeMaxLevelBombFrameCount() {
        return config == null || config.upgradeMaxLevelBomb == null ? 0 : config.upgradeMaxLevelBomb.frameCount;
    }

    /** Seconds per frame, from the config's frame rate (24 by default). */
    public float getFrameDuration() {
        float rate = config == null || config.rate <= 0 ? 24f : config.rate;
        return 1f / rate;
    }
}
