// Stand-in for the Bugly SDK's custom log (com.tencent.bugly, not served by any registry): there is no
// report server; the lines go to the log, as CrashReport's reports do.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
