package com.zaltatro.fanxing.allinone.watch.browser.helper;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomUrlRouter;

/**
 * What the room's small web views (pendants, hang-out activities) share: their settings follow the
 * network and the browser's user agent is kept; the app's own links open the app's page.
 */
public class BrowserHelper {

    private BrowserHelper() {
    }

    /** Cache mode after the network (offline pages show what the cache has); keeps the user agent. */
    public static void setupWebView(FAWebView webView) {
        if (webView == null) {
            return;
        }
        WebSettingsHelper.update(webView);
        if (webView.getSettings() != null) {
            UserAgentHelper.userAgent = webView.getSettings().getUserAgentString();
        }
    }

    /**
     * Opens an app link (fanxing://, fanxing2://) with the app's page, from the given activity or
     * else the web view's; true when the link was the app's, so the web view does not load it.
     */
    public static boolean handleUrl(WebViewWrapper webView, String url, Activity activity) {
        if (!LiveRoomUrlRouter.canHandle(url)) {
            return false;
        }
        Context context = activity != null ? activity : (webView != null ? webView.getContext() : null);
        LiveRoomUrlRouter.open(context, url);
        return true;
    }
}
