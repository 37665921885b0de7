package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.loader;

/**
 * The outcome of decoding an SVGA file: the decoded movie and the folder of its extra data (the
 * images), or the error that stopped it.
 */
public class SvgaLoadResult {
    public boolean success;
    public Throwable error;
    public String svgaMovieEntityFilePath;
    public String svgaExtraDatasFilePath;
}
