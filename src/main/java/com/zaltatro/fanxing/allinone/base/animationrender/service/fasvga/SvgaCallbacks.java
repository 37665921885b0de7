package com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga;

/**
 * The callbacks of an SVGA animation that a view plays.
 */
public class SvgaCallbacks {

    private SvgaCallbacks() {
    }

    /** Told when the animation has played all its times. */
    public interface SvgaAnimationListener {
        void onFinished();
    }
}
