package com.zaltatro.fanxing.allinone.base.animationrender.service.faelv.bean;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.mp4.MP4ConfigModel;

/**
 * The config of an FAElv (scripted) animation package: the scene's entry, its game info, and the
 * MP4 that plays instead when the scene can't.
 */
public class FAELVConfigModel implements NoProguard {
    /** Where the scene lies: the engine starts from it, and its folder holds the package. */
    public String path;
    public ElvesConfig elvesConfig;
    public MP4ConfigModel mp4ConfigModel;

    public static class ElvesConfig implements NoProguard {
        /** JSON handed to the scene as its game info. */
        public String gameInfo;
    }
}
