package com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter;

/**
 * A web view of either engine (the system's or X5), as the app drives it: its settings, debug mode
 * and the listeners that hear its page and chrome events.
 */
public interface FAWebView2 {

    IFAWebSettings getFAWebSettings();

    void setDebugMode(boolean isDebugMode);

    /**
     * A null listener gives the engine's default page handling back.
     */
    void setWebViewClientListener(FAWebViewClientListener listener);

    /**
     * A null listener gives the engine's default chrome handling back.
     */
    void setWebChromeClientListener(FAWebChromeClientListener listener);
}
