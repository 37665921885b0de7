/*
 * Describes one socket endpoint: an immutable host, port and config-origin flag, plus a mutable
 * state. toString joins host and port, e.g. host "a.b" with port 80 gives "a.b:80".
 */
package com.zaltatro.fanxing.allinone.common.socket;

/**
 * 一个socket服务地址（域名或IP与端口），由 SocketHostProvider 从配置中解析
 */
public class SocketHost {

    public final String host;

    public final int port;

    /**
     * 是否来自线上配置的地址列表（测试地址为false）
     */
    public final boolean fromConfig;

    /**
     * 连接状态，每次取出配置列表时重置为1（可用）
     */
    public int state = 1;

    public SocketHost(String host, int port) {
        // Endpoints built from host and port alone count as not coming from config.
        this(host, port, false);
    }

    public SocketHost(String host, int port, boolean fromConfig) {
        this.host = host;
        this.port = port;
        this.fromConfig = fromConfig;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
