/*
 * SVGA renderer contract adding playback of a keyed item at a size, and of a stepped frame range.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface SvgaRender extends AnimationRenderer {

    void playWithKey(String svgaPath, String key, int width, int height);

    void playWithFrameRange(String svgaPath, int loopCount, int startFrame, int endFrame, int step);
}
