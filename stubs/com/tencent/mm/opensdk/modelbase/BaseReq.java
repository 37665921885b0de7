// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, not served by any registry): it talks to
// the WeChat app only when that app is installed, which here it never is; no login is ever done.
package com.tencent.mm.opensdk.modelbase;

/**
 * A request sent to the WeChat app.
 */
public abstract class BaseReq {

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
