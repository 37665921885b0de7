/*
 * Extends the same-named event class; both its connecting flag and the inherited connected flag
 * are fixed true.
 */
package com.zaltatro.fanxing.allinone.watch.connectmic.entity;

/**
 * 观众在直播间发起了连麦（从娱乐菜单、底部栏或活动入口）；菜单据此按连麦中处理。
 */
public class ConnectMicEvent extends com.zaltatro.fanxing.allinone.watch.connectmic.event.ConnectMicEvent {
    public final boolean connecting = true;

    public boolean isConnected() {
        return connecting;
    }
}
