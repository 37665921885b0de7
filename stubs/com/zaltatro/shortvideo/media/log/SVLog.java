// Stand-in for the short-video media SDK's log (the maker's SDK, not in the tree and not served by
// any registry): its lines go to the logger that the app registers, or to android.util.Log before
// one is registered.
package com.zaltatro.shortvideo.media.log;

import android.util.Log;

public final class SVLog {

    /** The app's log sink for the SDK. */
    public interface ILogger {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void e(String tag, String msg);
    }

    private static volatile ILogger logger;

    private SVLog() {
    }

    public static void registerLogger(ILogger l) {
        logger = l;
    }

    public static void d(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.d(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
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
