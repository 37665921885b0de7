package com.zaltatro.fanxing.allinone.base.animationrender.core.config.bean;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;

/**
 * Where in a random seed the digits lie that pick an animation's resource: from rollStartIndex to
 * rollEndIndex.
 */
public class RollConfig implements NoProguard {
    public int rollStartIndex;
    public int rollEndIndex;
}
