// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.download;

import java.lang.ref.WeakReference;

/**
 * Holds the downloader adapter the app registers.
 */
public final class AdDownloader {

    private static volatile WeakReference<AdDownloaderAdapter> sAdapter;

    public static void setAdapter(WeakReference<AdDownloaderAdapter> adapter) {
        sAdapter = adapter;
    }
}
