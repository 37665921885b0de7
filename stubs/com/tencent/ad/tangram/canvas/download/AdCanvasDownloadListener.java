// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.download;

/**
 * Holds the listener adapter the app registers.
 */
public final class AdCanvasDownloadListener {

    private static volatile AdCanvasDownloadListenerAdapter sAdapter;

    public static void setAdapter(AdCanvasDownloadListenerAdapter adapter) {
        sAdapter = adapter;
    }
}
