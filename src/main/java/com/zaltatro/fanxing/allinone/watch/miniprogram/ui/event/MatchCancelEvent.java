/*
 * Immutable bus message carrying the app id of the mini program whose timed-out match is
 * cancelled.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event;

/**
 * 匹配超时后取消这个小程序的匹配（appId 为小程序 id）
 */
public class MatchCancelEvent {
    public final String appId;

    public MatchCancelEvent(String appId) {
        this.appId = appId;
    }
}
