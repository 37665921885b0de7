// Stand-in for the short-video media SDK's base module (the maker's short-video SDK, not in the tree and not served by any registry):
// init() records that the app started it; no native library is loaded, so nothing is
// decoded or encoded.
package com.zaltatro.shortvideo.media;

import android.content.Context;
import android.util.Log;

public final class MediaBaseEntry {

    private static final String TAG = "MediaBaseEntry";
    private static volatile boolean initialized;

    private MediaBaseEntry() {
    }

    public static synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        Log.i(TAG, "init: media base library not loaded");
    }
}
