package com.zaltatro.fanxing.msgcenter;

/**
 * What the message center's heartbeat connects with: its gateways and the user's credentials.
 * The native side reads the fields by name.
 */
public class MsgCenterConfig {
    public SocketConfig[] socketConfig;
    public int appId;
    public int pid;
    public long kid;
    public long uid;
    public String ver;
    public String dev;
    public String token;
    public long et;
}
