package com.zaltatro.fanxing.allinone.watch.connectmic.entity;

/**
 * 观众在直播间发起了连麦（从娱乐菜单、底部栏或活动入口）；菜单据此按连麦中处理。
 */
public class ConnectMicEvent {
    public final boolean connecting = true;
    /** 底部菜单和点赞手势读的是这个名字 */
    public final boolean connected = connecting;

    public boolean isConnected() {
        return connecting;
    }
}
