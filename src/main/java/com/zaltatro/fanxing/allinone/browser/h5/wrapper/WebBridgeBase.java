package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

/**
 * The chrome client under the name the room's web pages use: a {@link ChromeClientBase}.
 */
public abstract class WebBridgeBase extends ChromeClientBase {
}
