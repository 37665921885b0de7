// Stand-in for the short-video media SDK's effect module (the maker's short-video SDK, not in the tree and not served by any registry):
// init() records that the app started it; no native library is loaded, so nothing is
// rendered.
package com.zaltatro.shortvideo.media;

import android.content.Context;
import android.util.Log;

public final class MediaEffectEntry {

    private static final String TAG = "MediaEffectEntry";
    private static volatile boolean initialized;

    private MediaEffectEntry() {
    }

    public static synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        Log.i(TAG, "init: media effect library not loaded");
    }
}
