package com.zaltatro.fanxing.allinone.browser.h5;

/**
 * Told of each command that a room's web page sends.
 */
public interface H5MessageListener {
    void onMessage(H5Message message);
}
