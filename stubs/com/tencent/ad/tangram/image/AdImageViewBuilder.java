// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.image;

import java.lang.ref.WeakReference;

/**
 * Holds the image view adapter the app registers.
 */
public final class AdImageViewBuilder {

    private static volatile WeakReference<AdImageViewAdapter> sAdapter;

    public static void setAdapter(WeakReference<AdImageViewAdapter> adapter) {
        sAdapter = adapter;
    }
}
