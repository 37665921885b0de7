/*
 * Runs the bridge runtime over a TBS WebView; empty URLs are ignored, and nothing happens once the
 * view has been collected.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.nft.bridge.core

import android.app.Activity
import android.os.Build
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.tencent.smtt.sdk.WebView

class TbsBridgeRuntime(
        webView: WebView?,
        activity: Activity,
        fragment: Fragment?
    ) : BridgeRuntime<WebView>(webView, activity, fragment) {
    override fun loadUrl(url: String) {
        if (!TextUtils.isEmpty(url)) {
            // On API 19 and up, javascript: URLs longer than 2048 characters drop the 11-character
            // prefix and run through evaluateJavascript with no result callback; all others go
            // through loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && url.length > 2048 && url.startsWith(
                    "javascript:"
                )
            ) {
                getWebView()?.evaluateJavascript(url.substring(11, url.length), null)
            } else {
                getWebView()?.loadUrl(url)
            }
        }
    }

    override fun getUrl(): String {
        // Returns an empty string when the view is gone or has no URL.
        return getWebView()?.url ?: ""
    }
}
