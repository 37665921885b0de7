// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the ad preloader of
// its plug-in core. There is no ad server, so it preloads nothing.
package com.qq.e.comm.plugin.preload;

import com.qq.e.comm.pi.ADPLI;

public class AdPreloader implements ADPLI {

    private static final AdPreloader INSTANCE = new AdPreloader();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }
}
