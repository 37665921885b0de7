package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

/**
 * The chrome client under the name the balloon pages use: a {@link ChromeClientBase}.
 */
public abstract class FxWebChromeClient extends ChromeClientBase {
}
