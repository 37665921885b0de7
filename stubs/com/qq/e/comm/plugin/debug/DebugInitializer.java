// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the debug set-up
// of its plug-in core: with console logging on, web pages of the SDK can be debugged.
package com.qq.e.comm.plugin.debug;

import android.webkit.WebView;

import com.qq.e.comm.util.GDTLogger;

public class DebugInitializer {

    public static void init() {
        try {
            WebView.setWebContentsDebuggingEnabled(true);
        } catch (Throwable t) {
            GDTLogger.e("debug init error", t);
        }
    }
}
