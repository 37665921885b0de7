/*
 * Holds the settings used to open one connection: host, port, connect timeout, a socket token, and
 * a protocol type that is read when the socket handler is built.
 */
package com.zaltatro.fanxing.allinone.base.fasocket.service.address;

/**
 * 发起连接时的配置
 */
public class Address2 {

    private String host;
    private int port;
    /**
     * 连接的超时时间
     */
    private int timeout;

    private String socketToken;

    /**
     * Neither constructor sets this, so it stays 0 until setProtocolType is called. SocketFactory
     * passes it to FxProtocol.fromProtocolType.
     */
    private int protocolType;

    public Address2(String host, int port, int timeout) {
        // Delegates with an empty socket token, so this form never leaves the token null.
        this(host, port, timeout, "");
    }

    public Address2(String host, int port, int timeout, String socketToken) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
        this.socketToken = socketToken;
    }

    public String getSocketToken() {
        return this.socketToken;
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    @Override
    public String toString() {
        return "Address{" +
                "host='" + this.host + '\'' +
                ", port=" + this.port +
                ", timeout=" + this.timeout +
                ", socketToken='" + this.socketToken + '\'' +
                ", protocolType=" + this.protocolType +
                '}';
    }
}
