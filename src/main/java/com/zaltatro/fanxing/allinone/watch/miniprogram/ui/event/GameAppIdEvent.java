/*
 * Immutable bus message that carries only the app id of the mini program to notify.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event;

/**
 * 邀请对战被取消后，通知这个小程序（appId 为小程序 id）
 */
public class GameAppIdEvent {
    public final String appId;

    public GameAppIdEvent(String appId) {
        this.appId = appId;
    }
}
