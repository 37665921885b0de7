/*
 * Immutable bus message that carries only the app id of the mini program whose reward ended.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event;

/**
 * 悬赏结束后，通知这个小程序（appId 为小程序 id）
 */
public class MPAppEvent {
    public final String appId;

    public MPAppEvent(String appId) {
        this.appId = appId;
    }
}
