// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by any registry): authorization goes
// through the Weibo app, which here is never installed; no login is ever done.
package com.sina.weibo.sdk.openapi;

public class SdkConfig {

    private boolean userAgree;
    private boolean userAgreeWifiInfo;

    public void setUserAgree(boolean agree) {
        userAgree = agree;
    }

    public void setUserAgreeWifiInfo(boolean agree) {
        userAgreeWifiInfo = agree;
    }
}
