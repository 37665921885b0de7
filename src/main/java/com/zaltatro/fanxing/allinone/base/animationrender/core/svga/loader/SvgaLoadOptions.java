package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.loader;

/**
 * How an SVGA file is decoded: frameInterval is the step between the frames kept (1 keeps all).
 */
public class SvgaLoadOptions {
    public int frameInterval = 1;
}
