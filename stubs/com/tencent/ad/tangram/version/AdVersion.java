// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.version;

import java.lang.ref.WeakReference;

/**
 * Holds the version adapter the app registers.
 */
public final class AdVersion {

    private static volatile WeakReference<AdVersionAdapter> sAdapter;

    public static void setAdapter(WeakReference<AdVersionAdapter> adapter) {
        sAdapter = adapter;
    }
}
