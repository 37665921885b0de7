package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

/**
 * The chrome client under the name the portrait pages use: a {@link ChromeClientBase}.
 */
public abstract class WebChromeClientBase extends ChromeClientBase {
}
