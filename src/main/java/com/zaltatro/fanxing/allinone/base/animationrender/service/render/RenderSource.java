package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

/**
 * What a render plays: the directory of the animation's resources and its loaded config, when
 * the caller has one.
 */
public class RenderSource {
    public String dirPath;
    public Object config;
}
