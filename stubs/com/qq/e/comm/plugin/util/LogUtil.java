// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the formatted debug
// log of its plug-in core.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.util.GDTLogger;

public class LogUtil {

    public static void debug(String format, Object... args) {
        GDTLogger.d(String.format(format, args));
    }
}
