// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the holder of
// the app context in its plug-in core.
package com.qq.e.comm.plugin.core;

import android.content.Context;

public enum AppContextInitializer {
    INSTANCE;

    private volatile Context context;

    public void init(Context context) {
        this.context = context;
    }
}
