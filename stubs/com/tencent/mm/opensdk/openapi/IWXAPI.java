// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served by any registry): it talks to
// the WeChat app only when that app is installed, which here it never is; no login is ever done.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    void detach();
}
