// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// in-app browser of its plug-in core, which opens an ad's landing page; it shows the page of
// the "url" extra in a system WebView.
package com.qq.e.comm.plugin.browser;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.comm.plugin.EmptyActivityDelegate;

public class InnerBrowserActivityDelegate extends EmptyActivityDelegate {

    private WebView webView;

    public InnerBrowserActivityDelegate(Activity activity) {
        super(activity);
    }

    /** Closes when there is no page to show. */
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        String url = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            activity.finish();
            return;
        }
        webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        activity.setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
