package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.fawebview.widget.FAWebView;
import com.zaltatro.fanxing.allinone.base.fawebview.widget.adapter.impl.x5.X5WebView;

/**
 * Chooses the web engine of the mini-program process: core type 2 is X5, every other type the
 * system's WebView. X5 falls back to the system's when its view can't be built.
 */
public class WebViewCoreAdapter implements FAWebView.CoreAdapter {

    private final Context context;
    private final int coreType;
    private boolean useX5;

    public WebViewCoreAdapter(Context context, int coreType) {
        this.context = context;
        this.coreType = coreType;
    }

    public void init() {
        useX5 = coreType == 2 && context != null;
    }

    @Override
    public View createWebView(Context context) {
        if (useX5) {
            try {
                return new X5WebView(context);
            } catch (Throwable t) {
                useX5 = false;
            }
        }
        return new android.webkit.WebView(context);
    }
}
