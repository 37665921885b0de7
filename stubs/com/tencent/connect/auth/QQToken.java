// Stand-in for the QQ connect SDK (com.tencent.tauth, com.tencent.connect; not served by any
// registry): login goes through the QQ app, which here is never installed; no login is ever done.
package com.tencent.connect.auth;

/**
 * The app id and, once logged in, the access token and open id; the stand-in never logs in.
 */
public class QQToken {

    private final String appId;
    private String accessToken;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }
}
