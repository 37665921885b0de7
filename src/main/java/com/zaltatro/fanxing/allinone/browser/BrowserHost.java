package com.zaltatro.fanxing.allinone.browser;

import android.os.Message;

/**
 * A page that hosts the browser: its JavaScript bridge shows and hides the page's top bar and
 * posts the page's messages to it.
 */
public interface BrowserHost extends BrowserCallback {

    void hideTopBar();

    void showTopBar();

    void postMessage(Message message);

    /** The bridge's messages go to the page's own message handling. */
    @Override
    default void handleMessage2(Message msg) {
        postMessage(msg);
    }
}
