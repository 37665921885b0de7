package com.zaltatro.fanxing.allinone.base.fawebview.widget;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/**
 * Goes on loading a page past its SSL error, when its listener decided so.
 */
public class WebViewSslHelper {

    public static void proceed(SslErrorHandler handler) {
        if (handler != null) {
            handler.proceed();
        }
    }
}
