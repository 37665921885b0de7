// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): what its plug-in
// core knows of the app it runs in.
package com.qq.e.comm.plugin.util;

import android.content.Context;

public class AppEnvironment {

    private static volatile Context context;

    public static void init(Context c) {
        context = c;
    }
}
