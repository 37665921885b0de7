// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the app id
// that the SDK was initialised with.
package com.qq.e.comm.managers.status;

public class APPStatus {

    private final String appId;

    public APPStatus(String appId) {
        this.appId = appId;
    }

    public String getAPPID() {
        return appId;
    }
}
