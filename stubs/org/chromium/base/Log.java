// Stand-in for Chromium's base logging class (org.chromium.base, not served by any registry): hands
// on to android.util.Log.
package org.chromium.base;

public final class Log {

    public static void d(String tag, String messageTemplate, Object... args) {
        android.util.Log.d(tag, args == null || args.length == 0 ? messageTemplate : String.format(messageTemplate, args));
    }
}
