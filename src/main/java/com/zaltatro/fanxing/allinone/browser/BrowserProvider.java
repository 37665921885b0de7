package com.zaltatro.fanxing.allinone.browser;

/**
 * Gives the live module the host's web pages.
 */
public interface BrowserProvider {
}
