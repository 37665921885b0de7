// Stand-in for the short-video player SDK (the maker's short-video SDK, not in the tree and not served by any registry):
// init() records that the app started it; no native library is loaded, so nothing is
// played.
package com.zaltatro.svplayer;

import android.content.Context;
import android.util.Log;

public final class SVPlayerEntry {

    private static final String TAG = "SVPlayerEntry";
    private static volatile boolean initialized;

    private SVPlayerEntry() {
    }

    public static synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        Log.i(TAG, "init: short-video player library not loaded");
    }
}
