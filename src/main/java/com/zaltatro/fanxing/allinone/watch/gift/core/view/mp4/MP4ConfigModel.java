package com.zaltatro.fanxing.allinone.watch.gift.core.view.mp4;

import com.zaltatro.fanxing.allinone.base.animationrender.core.config.bean.RollConfig;
import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;

import java.util.List;

/**
 * The config of an MP4 animation package: the video's path, and for a gift with several
 * resources, the resources and how a random seed picks one of them.
 */
public class MP4ConfigModel implements NoProguard {
    public String path;
    public List<String> multiResources;
    public RollConfig rollConfig;
}
