// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by any registry): authorization goes
// through the Weibo app, which here is never installed; no login is ever done.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
