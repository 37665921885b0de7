// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): what its
// plug-in core does once new settings arrive. The stand-in has no settings to apply; it logs.
package com.qq.e.comm.plugin.core.update;

import com.qq.e.comm.util.GDTLogger;

public class ConfigUpdateHandler {

    public static void onConfigUpdated() {
        GDTLogger.d("config updated");
    }
}
