// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.web;

import java.lang.ref.WeakReference;

/**
 * Holds the browser adapter the app registers.
 */
public final class AdBrowser {

    private static volatile WeakReference<AdBrowserAdapter> sAdapter;

    public static void setAdapter(WeakReference<AdBrowserAdapter> adapter) {
        sAdapter = adapter;
    }
}
