package com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.listener;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.SvgaCallbacks;

/**
 * The callbacks of an SVGA animation with every step of its play: a listener overrides the ones it
 * needs; only the end of the play must be handled.
 */
public abstract class SvgaAnimationListener implements SvgaCallbacks.SvgaAnimationListener {

    /** One loop has ended and the next one starts. */
    public void onRepeat() {
    }

    /** Frame frame is shown; percentage is how far the play has come (0 to 1). */
    public void onStep(int frame, double percentage) {
    }

    /** The play was stopped before its end. */
    public void onCancel() {
    }
}
