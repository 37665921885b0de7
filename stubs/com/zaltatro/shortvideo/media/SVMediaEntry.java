// Stand-in for the short-video media SDK's record and edit module (the maker's short-video SDK, not in the tree and not served by any registry):
// init() records that the app started it; no native library is loaded, so nothing is
// recorded or edited.
package com.zaltatro.shortvideo.media;

import android.content.Context;
import android.util.Log;

public final class SVMediaEntry {

    private static final String TAG = "SVMediaEntry";
    private static volatile boolean initialized;

    private SVMediaEntry() {
    }

    public static synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        Log.i(TAG, "init: short-video media library not loaded");
    }
}
