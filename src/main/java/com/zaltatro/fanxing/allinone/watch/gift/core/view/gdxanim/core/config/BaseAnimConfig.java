/*
 * Bundles a frame config with optional random configs and a built Animation.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

import com.badlogic.gdx.graphics.g2d.Animation;

import java.util.List;

public class BaseAnimConfig {
    public BaseFrameAnimConfig baseFrameAnimConfig;
    public List<RandomAnimConfig> randomAnimConfigs;
    public Animation animation = null;

    /**
     * Sets only the frame config; randomAnimConfigs and animation are left null.
     */
    public static BaseAnimConfig initConfig(BaseFrameAnimConfig baseFrameAnimConfig) {
        BaseAnimConfig result = new BaseAnimConfig();
        result.baseFrameAnimConfig = baseFrameAnimConfig;
        return result;


    }
}
