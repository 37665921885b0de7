// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the names of the SDK
// activities that its plug-in core starts.
package com.qq.e.comm.plugin.util;

import com.qq.e.tg.ADActivity;

public class ActivityNames {

    public static String getActivityClassName() {
        return ADActivity.class.getName();
    }
}
