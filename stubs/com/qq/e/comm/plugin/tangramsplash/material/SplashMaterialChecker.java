// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// check of preloaded splash materials in its plug-in core. There is no ad server, so no material is
// ever preloaded; it logs.
package com.qq.e.comm.plugin.tangramsplash.material;

import com.qq.e.comm.util.GDTLogger;

public class SplashMaterialChecker {

    public static void check(int from) {
        GDTLogger.d("check preloaded splash material, from " + from + ": none");
    }
}
