package com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;

import java.util.List;

/**
 * One SVGA file of an animation package: where it lies, its decoded movie and extra data, and how
 * many frames to drop per platform.
 */
public class SVGABaseItem implements NoProguard {
    public List<SVGAPlatformConfig> dropFrame;

    public transient String svgaRootDirPath;
    public transient String svgaFilePath;
    public transient String svgaMovieEntityFilePath;
    public transient String svgaExtraDatasFilePath;
    public transient int dropFrameInterval;
}
