package com.zaltatro.fanxing.allinone.browser.h5.helper;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;

/**
 * Helpers for H5 content hosted in dialogs and pages.
 */
public final class H5Helper {

    private H5Helper() {
    }

    /**
     * Frees every web view under {@code root}: each one is detached from its parent, stopped
     * and destroyed. Call it when the hosting dialog or page is gone; the views show nothing
     * after.
     */
    public static void release(View root) {
        if (root == null) {
            return;
        }
        if (root instanceof WebViewWrapper) {
            detach(root);
            ((WebViewWrapper) root).destroy();
            return;
        }
        if (root instanceof WebView) {
            detach(root);
            WebView webView = (WebView) root;
            webView.stopLoading();
            webView.destroy();
            return;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                release(group.getChildAt(i));
            }
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
