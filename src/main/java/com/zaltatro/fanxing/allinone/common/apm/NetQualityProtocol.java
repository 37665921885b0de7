/*
 * Integer constants for NetQualityData's protocol field; type is a compile-time alias for
 * TYPE_HTTP, value 1.
 */
package com.zaltatro.fanxing.allinone.common.apm;

/** 网络质量记录里的协议类型。 */
public final class NetQualityProtocol {
    public static final int TYPE_HTTP = 1;
    public static final int TYPE_SOCKET = 2;
    /** 应用内 HTTP 请求使用的类型。 */
    public static final int type = TYPE_HTTP;

    private NetQualityProtocol() {
    }
}
