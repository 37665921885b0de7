package com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;

import java.util.List;

/**
 * The config of an SVGA animation package: its background data, one gift (carrom) or several
 * (carroms), and other plans in sub-folders named by their key. The paths are filled in when the
 * package is loaded.
 */
public class SVGAConfigModel implements NoProguard {
    public String key;
    public int version;
    public SVGABaseItem data;
    public SVGAGiftItem carrom;
    public List<SVGAGiftItem> carroms;
    public List<SVGAConfigModel> anotherPlans;

    public transient String rootDirPath;
    public transient String dirPath;
}
