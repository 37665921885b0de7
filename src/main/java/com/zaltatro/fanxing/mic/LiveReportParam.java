package com.zaltatro.fanxing.mic;

/**
 * What the connect-mic heartbeat reports with: the app and its version, the user, the role in
 * the room and the session. The native reporter reads the fields by name.
 */
public class LiveReportParam {
    public int appVersion;
    public boolean isH265;
    public int pid;
    public int videoAppid;
    public int role;
    public long kugouID;
    public String sessionId;
}
