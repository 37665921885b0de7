// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// tangram splash preloader of its plug-in core. There is no ad server, so it preloads nothing.
package com.qq.e.comm.plugin.tangramsplash;

import com.qq.e.comm.pi.TGSPPI;

public class SplashPreloaderImpl implements TGSPPI {

    private static final SplashPreloaderImpl INSTANCE = new SplashPreloaderImpl();

    public static SplashPreloaderImpl getInstance() {
        return INSTANCE;
    }
}
