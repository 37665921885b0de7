package com.zaltatro.fanxing.allinone.browser;

/**
 * A web page shown over a live room, under the name the room's contracts use: a
 * {@link BrowserDialog}.
 */
public interface BrowserBridge extends BrowserDialog {
}
