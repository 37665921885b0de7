package com.zaltatro.fanxing.modul.mainframe.entity;

/**
 * The automatic login at start is over: autoLoginResult 1 when it logged the user in.
 */
public class AutoLoginFinishEvent {
    public final int autoLoginResult;

    public AutoLoginFinishEvent(int autoLoginResult) {
        this.autoLoginResult = autoLoginResult;
    }
}
