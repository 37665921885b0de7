// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas;

import java.lang.ref.WeakReference;

/**
 * Holds the canvas adapter the app registers.
 */
public final class AdCanvas {

    private static volatile WeakReference<AdCanvasAdapter> sAdapter;

    public static void setAdapter(WeakReference<AdCanvasAdapter> adapter) {
        sAdapter = adapter;
    }
}
