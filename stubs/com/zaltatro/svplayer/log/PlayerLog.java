// Stand-in for the short-video player SDK's log (the maker's short-video SDK, not in the tree and not served by any registry):
// it keeps the logger that the app registers; the SDK's own log lines are not produced here.
package com.zaltatro.svplayer.log;

public final class PlayerLog {

    /** The app's log sink for the SDK. */
    public interface ILogger {
    }

    private static volatile ILogger logger;

    private PlayerLog() {
    }

    public static void registerLogger(ILogger l) {
        logger = l;
    }
}
