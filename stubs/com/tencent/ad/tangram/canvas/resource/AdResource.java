// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.resource;

import java.lang.ref.WeakReference;

/**
 * Holds the resource adapter the app registers.
 */
public final class AdResource {

    private static volatile WeakReference<AdResourceAdapter> sAdapter;

    public static void setAdapter(WeakReference<AdResourceAdapter> adapter) {
        sAdapter = adapter;
    }
}
