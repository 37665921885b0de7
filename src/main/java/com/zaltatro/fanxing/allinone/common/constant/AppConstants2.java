/*
 * Fixed client identity values for requests: one app id exposed under several aliased names that
 * all resolve to the same number, plus a platform code and a user-agent string.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 请求签名与客户端标识用的常量。签名用的 key 不随代码提供，为空。
 */
public class AppConstants2 {

    public static final int APP_ID = 1010;
    /**
     * Each alias is a compile-time copy of APP_ID and is inlined into callers, so changing APP_ID
     * means recompiling those callers.
     */
    public static final int appId = APP_ID;
    public static final int FX_APP_ID = APP_ID;
    public static final int fxAppId = APP_ID;
    public static final int PLATFORM = 5;
    public static final String USER_AGENT = "fanxing-android";
    public static final String APP_KEY = "";
    public static final String PAYLOAD_KEY = "";
    public static final String publicKey = "";
    public static final String secretKey = "";

    private AppConstants2() {
    }
}
