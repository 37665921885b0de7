/*
 * Sets out the shared lifecycle of a renderer: start a source with a repeat count and callback,
 * then stop, pause, resume, set visibility, add loops and release.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

public interface AnimationRenderer {

    void start(RenderSource renderSource, int repeatCount, AnimationCallback animationCallback);

    void stop();

    void pause();

    void resume();

    void setCallback(AnimationCallback animationCallback);

    void setVisible(boolean isVisible);

    void addLoops(int i);

    void release();
}
