// Stand-in for the short-video media SDK's effect log (the maker's SDK, not in the tree and not
// served by any registry): its lines go to the logger that the app registers, or to
// android.util.Log before one is registered.
package com.zaltatro.shortvideo.media.effect.log;

import android.util.Log;

public final class MediaEffectLog {

    /** The app's log sink for the effect module. */
    public interface ILogger {
        void i(String tag, String msg);

        void e(String tag, String msg);
    }

    private static volatile ILogger logger;

    private MediaEffectLog() {
    }

    public static void registerLogger(ILogger l) {
        logger = l;
    }

    public static void i(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.i(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
