// Stand-in for the Bugly crash report SDK (com.tencent.bugly, not served by any registry): there is
// no report server; crashes and reported exceptions go to the log, after the app's crash callback.
package com.tencent.bugly.crashreport.common.info;

import android.content.Context;
import android.os.Build;

/**
 * Device details that go with a crash.
 */
public class b {

    /**
     * The ROM: the build's display id, or its fingerprint when that is empty.
     */
    public static String d(Context context) {
        String rom = Build.DISPLAY;
        return rom == null || rom.isEmpty() ? Build.FINGERPRINT : rom;
    }
}
