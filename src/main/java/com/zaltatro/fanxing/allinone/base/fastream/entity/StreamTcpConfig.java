package com.zaltatro.fanxing.allinone.base.fastream.entity;

import java.util.List;

/**
 * The stream TCP settings that the server hands out: the addresses to connect to, whether the
 * channel is open, and its timeouts in seconds.
 */
public class StreamTcpConfig {

    public List<ServerAddress> addresses;
    public int open;
    public int timeoutSeconds;
    public int closeDelaySeconds;
    public int expireSeconds;

    public static class ServerAddress {
        public String host;
        public int port;
    }
}
