package com.zaltatro.fanxing.allinone.adapter.browser;

/**
 * Takes the answer of a page's call back to the page: the call's id, the answer's text, and
 * whether the call was synchronous (its callback is done with once it is answered).
 */
public interface BrowserCallback {

    void onResult(int invokeId, String data, boolean isSync);
}
