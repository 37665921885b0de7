package com.zaltatro.fanxing.allinone.watch.browser.helper;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebSettings;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.core.modul.browser.ui.BrowserActivity;

/**
 * What the room's web views share with the app's browser: the app's user agent and the app's own
 * links (rooms, messages) that a page opens.
 */
public class WebViewHelper {

    private WebViewHelper() {
    }

    /** Gives the web view the app's user agent, which UserAgentHelper then keeps. */
    public static void setupWebView(FAWebView webView) {
        WebSettings settings = webView.getWebSettings();
        if (settings == null) {
            return;
        }
        String userAgent = settings.getUserAgentString() + " " + AppFacade.getUserAgentSuffix();
        settings.setUserAgentString(userAgent);
        UserAgentHelper.userAgent = userAgent;
    }

    /**
     * Opens url when it is one of the app's own links, as the browser does; true when it was
     * handled so, and the web view should not load it. referer is not used for these links.
     */
    public static boolean handleUrl(WebViewWrapper webView, String url, String referer) {
        return webView instanceof FAWebView && BrowserActivity.handleCustomScheme((FAWebView) webView, url);
    }
}
