/*
 * Compile-time fallback addresses for the socket service and web pages. Several fields are aliases
 * that share one literal, so editing the literal changes the alias too, though callers that
 * inlined the constant need recompiling.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 服务端没有下发时使用的默认地址
 */
public class DefaultUrls {

    /** 长连接服务的默认地址，逗号分隔的 host:port；网络层会按设置指向本机 */
    public static final String SOCKET_DOMAIN_LIST = "localhost:8080";

    public static final String STAR_PROFILE_URL = "https://m.example/cterm/star_profile/m/views/index.html";
    public static final String CUSTOMER_SERVICE_URL = "https://m.example/cterm/customer_service/m/views/index.html";
    /**
     * Alias of CUSTOMER_SERVICE_URL, holding the same string.
     */
    public static final String customerServiceUrl = CUSTOMER_SERVICE_URL;
    public static final String CUSTOMER_CENTER_URL = "https://m.example/cterm/customer_center/m/views/index.html";
    /**
     * Alias of CUSTOMER_CENTER_URL, in the same way that FEEDBACK below aliases FEEDBACK_URL.
     */
    public static final String CLIENT_CENTER_URL = CUSTOMER_CENTER_URL;
    public static final String FEEDBACK_URL = "https://m.example/cterm/feedback/m/views/index.html";
    public static final String FEEDBACK = FEEDBACK_URL;
    public static final String rechargeUrl = "https://m.example/cterm/recharge/m/views/index.html";
    public static final String livingRoomShareUrl = "https://m.example/cterm/share/m/views/room.html";
    public static final String mvPlayShareUrl = "https://m.example/cterm/share/m/views/mv.html";

    private DefaultUrls() {
    }
}
