package com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean;

import java.util.List;

/**
 * A gift's SVGA file, named by its key, with how often it may show per platform.
 */
public class SVGAGiftItem extends SVGABaseItem {
    public String key;
    public List<SVGAPlatformConfig> limitShowCount;

    public transient int limitShowCountConfig;
}
