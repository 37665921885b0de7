// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by any registry): authorization goes
// through the Weibo app, which here is never installed; no login is ever done.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    private String uid;
    private String accessToken;

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
