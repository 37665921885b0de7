package com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;

/**
 * A setting of an SVGA item for one platform, as "key:value" entries separated by commas.
 */
public class SVGAPlatformConfig implements NoProguard {
    public String platform;
    public String config;
}
