package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.storage.PreferenceStore;

/**
 * The stream type the viewer prefers (1 the live stream, 2 the lighter stream), kept in the
 * preferences.
 */
public class StreamPreferenceHelper {

    private static final String KEY_STREAM_TYPE = "SP_KEY_PREFERRED_STREAM_TYPE";

    private StreamPreferenceHelper() {
    }

    public static int getStreamType(Context context, int defaultType) {
        return PreferenceStore.getInt(KEY_STREAM_TYPE, defaultType);
    }
}
