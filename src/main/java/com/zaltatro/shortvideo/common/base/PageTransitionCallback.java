package com.zaltatro.shortvideo.common.base;

/**
 * A short-video page that closes itself with its own transition.
 */
public interface PageTransitionCallback {
    /** Closes the page, telling its opener that nothing was chosen. */
    void finishWithCancel();

    void applyCustomTransition();

    boolean useCustomTransition();
}
