package com.zaltatro.fanxing.msgcenter;

/**
 * One gateway of the message center: its address and port.
 */
public class SocketConfig {
    public String ip;
    public int port;
}
