// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.thread;

import java.lang.ref.WeakReference;

/**
 * Holds the thread adapter the app registers.
 */
public final class AdThreadManager {

    public static final AdThreadManager INSTANCE = new AdThreadManager();

    private volatile WeakReference<AdThreadManagerAdapter> mAdapter;

    private AdThreadManager() {
    }

    public void setAdapter(WeakReference<AdThreadManagerAdapter> adapter) {
        mAdapter = adapter;
    }
}
