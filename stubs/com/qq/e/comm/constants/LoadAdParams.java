// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the login and
// pass-through parameters of an ad request, kept as given.
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {

    private LoginType loginType;
    private String loginAppId;
    private String loginOpenid;
    private Map<String, Object> passThroughInfo;

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getLoginAppId() {
        return loginAppId;
    }

    public void setLoginAppId(String loginAppId) {
        this.loginAppId = loginAppId;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public void setLoginOpenid(String loginOpenid) {
        this.loginOpenid = loginOpenid;
    }

    public Map<String, Object> getPassThroughInfo() {
        return passThroughInfo;
    }

    public void setPassThroughInfo(Map<String, Object> passThroughInfo) {
        this.passThroughInfo = passThroughInfo;
    }
}
