// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the version
// of the SDK that the plug-in runs in.
package com.qq.e.comm.managers.status;

public class SDKStatus {

    /**
     * 150: this stand-in has every host call that the plug-in gates by version (the highest gate
     * is 150).
     */
    private static final int SDK_VERSION_CODE = 150;

    public static int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }
}
