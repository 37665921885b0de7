/*
 * A mutable request to open a mini program. Each constructor fills only some fields and leaves the
 * rest null or zero, so a handler must allow for a missing appName, matchId, source, type or
 * callBack.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event;

/**
 * Asks the room to open a mini program, with where the request came from.
 */
public class MiniProgramEvent {
    public String appId;
    public String appName;
    public int appMode;
    public String matchId;
    public String source;
    public int type;
    public String callBack;

    /**
     * appMode stays 0 here, so the opener takes its path for any mode other than 1.
     */
    public MiniProgramEvent(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public MiniProgramEvent(String appId, int appMode) {
        this.appId = appId;
        this.appMode = appMode;
    }

    public MiniProgramEvent(String appId, int appMode, String matchId, String source) {
        this.appId = appId;
        this.appMode = appMode;
        this.matchId = matchId;
        this.source = source;
    }
}
