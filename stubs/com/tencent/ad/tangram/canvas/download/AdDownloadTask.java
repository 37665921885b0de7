// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.download;

import java.lang.ref.WeakReference;

/**
 * Reaches the current download task through the adapter the app registers.
 */
public final class AdDownloadTask {

    private static volatile WeakReference<AdDownloadTaskAdapter> sAdapter;

    public static void setAdapter(WeakReference<AdDownloadTaskAdapter> adapter) {
        sAdapter = adapter;
    }

    /**
     * The adapter's current task, or null when no adapter is registered.
     */
    public static Object getDownloadTask() {
        WeakReference<AdDownloadTaskAdapter> ref = sAdapter;
        AdDownloadTaskAdapter adapter = ref == null ? null : ref.get();
        return adapter == null ? null : adapter.getDownloadTask();
    }
}
