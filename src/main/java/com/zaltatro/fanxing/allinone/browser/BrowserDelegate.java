package com.zaltatro.fanxing.allinone.browser;

/**
 * A web page that the live module shows in an activity.
 */
public interface BrowserDelegate {
}
