// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// tangram download configuration of its plug-in core; it has no settings of its own.
package com.qq.e.comm.plugin.download.config.tangram;

import com.qq.e.tg.download.interfaces.ITGDC;

public class TangramDownloaderConfigImpl implements ITGDC {

    private static final TangramDownloaderConfigImpl INSTANCE = new TangramDownloaderConfigImpl();

    public static TangramDownloaderConfigImpl getInstance() {
        return INSTANCE;
    }
}
