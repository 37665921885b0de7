/*
 * Abstract base for room delegates created per host page. It passes only the host's activity to
 * BaseDelegate and leaves reset, the id, the showing state and clearing to subclasses;
 * isEventBusEnabled stays false unless a subclass overrides it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.base.BaseHost;

/**
 * 直播间里按宿主页面创建的功能代理；isEventBusEnabled 为 true 时由 MessageFactory 在创建时注册到事件总线，onDestroy 时注销。
 */
public abstract class RoomDelegate extends BaseDelegate {

    public RoomDelegate(BaseHost host) {
        super(host.activity);
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    /** 切换房间时清掉本代理的状态 */
    public abstract void reset();

    public abstract int getDelegateId();

    public abstract boolean isShowing();

    public abstract void clear();

}
