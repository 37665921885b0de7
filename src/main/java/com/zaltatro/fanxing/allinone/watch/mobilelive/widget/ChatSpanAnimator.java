package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

/**
 * A chat span that animates while its row is on screen: the star's chat list starts it when the
 * row is attached and stops it when the row is detached.
 */
public interface ChatSpanAnimator {

    void start();

    void stop();
}
