package com.zaltatro.fanxing.allinone.browser;

import android.view.View;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;

/**
 * A web page that runs in a view of the room itself (a party room's web game), made by the app's
 * registered module provider: it loads its url into the view it is attached to, hands the page's
 * loading and commands to its listener, and sends the app's events to the page.
 */
public interface IWebLogicDelegate {

    /** Shows the page in container. */
    void attachView(View container);

    void setEventListener(WebLogicCallbackAdapter listener);

    /** The page's commands that reach the listener; none given, every command does. */
    void setGameParams(int[] params);

    /** The same as setGameParams, for the next game. */
    void resetGameParams(int[] params);

    /** Stops the page that loads and forgets the page's callbacks. */
    void reset();

    void loadUrl(String url);

    /** The view that shows the page; null before a page is loaded. */
    WebViewWrapper getWebViewWrapper();

    /** Answers the page's callbacks of cmd with data; keepCallback keeps them for later answers. */
    void sendToH5(int cmd, String data, boolean keepCallback);

    void release();
}
